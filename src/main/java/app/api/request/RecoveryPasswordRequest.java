/*
 * Asks the server to start password recovery for an email, which needs no session; the call's
 * result is discarded and the request yields null.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;

public class RecoveryPasswordRequest extends BaseRequest {
    
    private final String email;

    public RecoveryPasswordRequest(String email) {
        super(Void.class);
        this.email = email;
    }

    @Override
    protected Void doRequest() {
        ((ApiService) getService()).recoveryPassword(email);
        return null;
    }
}
