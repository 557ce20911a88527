/*
 * Sends a new name, email and password for the current user through an authenticated request, so
 * an expired session is renewed first, and returns the server's EditUser result.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.EditUser;

public class EditUserRequest extends AuthenticatedRequest {

    String name, email, password;
    
    public EditUserRequest(String name, String email, String password) {
        super(EditUser.class);
        this.name = name;
        this.email = email;
        this.password = password;
    }

    @Override
    protected EditUser doRequest() {
        return ((ApiService) getService()).editUser(name, email, password);
    }

}
