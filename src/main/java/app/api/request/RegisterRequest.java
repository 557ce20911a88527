/*
 * Registers a new account and logs in straight away with the token that registration returns. The
 * token goes through a LoginRequest's onTokenReceived on this request's service. That saves the
 * session and runs the promo voucher and user fetch, as in a normal login.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.AuthToken;

public class RegisterRequest extends BaseRequest {
    
    private final String email;
    private final String password;

    public RegisterRequest(String email, String password) {
        super(Void.class);
        this.email = email;
        this.password = password;
    }

    @Override
    protected Void doRequest() {
        // Register user
        AuthToken token = ((ApiService) getService()).register("token", "2", "CLIENT_SECRET_PLACEHOLDER",email, password);
        
        // Process token
        LoginRequest loginRequest = new LoginRequest(email, password);
        loginRequest.setService((ApiService) getService());
        // A token without an access token clears the session here too, even though registration
        // itself returned.
        loginRequest.onTokenReceived(token);

        return null;
    }
}
