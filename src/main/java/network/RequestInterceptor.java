package network;

import app.util.UserAgentUtils;
import app.util.UserPrefs;

/**
 * Adds the stored access token and the user agent to every API request.
 */
public class RequestInterceptor implements retrofit.RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", UserAgentUtils.getUserAgent());

        String token = UserPrefs.getAuthToken();
        if (token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        }
    }
}
