/*
 * Fetches the user's saved genres through an authenticated request, which renews an expired
 * session before the call.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.UserGenres;

public class UserGenresRequest extends AuthenticatedRequest {
    
    public UserGenresRequest() {
        super(UserGenres.class);
    }

    @Override
    protected UserGenres doRequest() {
        return ((ApiService) getService()).getUserGenres();
    }

}
