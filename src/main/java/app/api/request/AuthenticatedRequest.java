package app.api.request;

import com.belvefen.youradio.io.ApiService;
import app.util.UserPrefs;

import retrofit.RetrofitError;

/**
 * Base class for requests with authentication. Refreshes session if needed.
 */
public abstract class AuthenticatedRequest extends BaseRequest {

    public AuthenticatedRequest(Class clazz) {
        super(clazz);
    }

    /**
     * Class-wide lock: concurrent requests renew an expired session once, and later threads find
     * it valid.
     */
    private void refreshSession() {
        synchronized (AuthenticatedRequest.class) {
            if (UserPrefs.isExpired()) {
                // 1. Read the stored credentials, then clean access token and expire time in cache
                LoginRequest loginRequest = new LoginRequest(UserPrefs.getUserName(), UserPrefs.getPassword());
                UserPrefs.clearSession();

                // 2. Get new access token
                // Renews only the token, skipping the promo premium and the user fetch.
                loginRequest.setUserRefreshSkipped(true);
                loginRequest.setService((ApiService) getService());
                loginRequest.loadDataFromNetwork();
            }
        }
    }

    @Override
    protected boolean handleError(RetrofitError error) {
        if (error.getResponse().getStatus() == 401) {
            // Expiry is read before locking; if another thread already renewed the session
            // meanwhile, its new token is not expired again.
            long expiresTime = UserPrefs.getExpiresTime();
            synchronized (AuthenticatedRequest.class) {
                if (UserPrefs.getExpiresTime() == expiresTime){
                    UserPrefs.resetExpiresTime();
                }
                refreshSession();
            }

            return true;
        }

        return false;
    }

    @Override
    protected void beforeRequest() {
        refreshSession();
    }
}
