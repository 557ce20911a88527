/*
 * Exchanges login credentials for an access token and stores the session in preferences. doRequest
 * gets the token and hands it to onTokenReceived, which saves it. Unless the skip flag is set, it
 * then redeems the promo voucher while the promo flag is unset and fetches the user to store their
 * data and premium state. A token without an access token clears the session instead.
 * RegisterRequest reuses onTokenReceived for the token that registration returns.
 */
package app.api.request;

import android.content.Context;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.AuthToken;
import com.belvefen.youradio.io.model.User;
import app.util.AppUtils;
import app.util.Logger;
import app.util.UserPrefs;
import app.util.UserPrefs2;
import app.premium.PremiumPrefs;

import retrofit.RetrofitError;

/**
 * Request for logging users.
 *
 */
public class LoginRequest extends BaseRequest {

    private static final String LOG_TAG = Logger.getTagName(LoginRequest.class);

    private final String provider;
    private final String socialId;
    private final String secret;
    private final String email;

    /**
     * Defaults to false. When true, onTokenReceived only saves the token; true means the promo and
     * user refresh are skipped.
     */
    private boolean refreshUser;

    public LoginRequest(String provider, String socialId) {
        this(provider, socialId, null, null);
    }

    public LoginRequest(String provider, String socialId, String secret, String email) {
        super(Void.class);

        // A secret or email with any provider but "twitter" throws. For example, ("twitter", id,
        // s, e) passes and ("other", id, s, null) throws; the two-argument constructor always
        // passes.
        if (isInvalidLoginArgs(provider, secret, email)) {
            throw new IllegalStateException("Secret and email parameters can be used only with Twitter login!");
        }

        this.provider = provider;
        this.socialId = socialId;
        this.secret = secret;
        this.email = email;
    }

    private boolean isInvalidLoginArgs(String provider, String secret, String email) {
        return (secret != null || email != null) && !"twitter".equals(provider);
    }

    private void applyPremiumIfNeeded() {
        try {
            Context application = YouRadioApp.getAppContext();
            if (application.getResources().getBoolean(R.bool.isPromoEnabled) && !PremiumPrefs.isPromo()) {
                ((ApiService) getService()).setPremium(application.getString(R.string.promo_voucher), AppUtils.getDeviceId(), "premium");
                PremiumPrefs.setPromo(true);
            }
        } catch (RetrofitError error) {
            // A status of 500 or below is swallowed, so a rejected voucher does not fail the
            // login, and the promo flag stays unset for a later try. A missing response or a
            // status above 500 is rethrown and fails the request.
            if(error.getResponse() == null || error.getResponse().getStatus() > 500){
                throw error;
            }
        }
    }

    public void setUserRefreshSkipped(boolean refreshUser) {
        this.refreshUser = refreshUser;
    }

    @Override
    protected Void doRequest() {
        Logger.logInfo(LOG_TAG, "Getting new access token...");
        AuthToken token = ((ApiService) getService()).getAccessToken("password", "2", "CLIENT_SECRET_PLACEHOLDER", provider, socialId, secret, email);

        // Process token
        onTokenReceived(token);

        return null;
    }

    /**
     * Stores the received token and, unless skipped, applies the promo premium and fetches the user.
     *
     * @param token saved in preferences
     */
    public void onTokenReceived(AuthToken token) {
        if(token.accessToken != null) {
            // Save new token
            UserPrefs.saveSession(token, provider, socialId, secret);
            Logger.logInfo(LOG_TAG, "Access token successfully refreshed!");

            // Apply premium only if required
            if(!refreshUser) {
                // The voucher call runs before the user fetch, so the premium flag stored from the
                // user is read after any promo was applied.
                applyPremiumIfNeeded();
                fetchAndStoreUser();
            }
        } else {
            // A token with a null access token leaves no session, even if one existed before.
            UserPrefs.clearSession();
        }
    }

    /**
     * True only when the exception's cause is a RetrofitError whose response has status 401; a
     * failure with no response gives false.
     */
    public static boolean isUnauthorized(Exception exception) {
        RetrofitError error = getRetrofitError(exception);
        return error != null && error.getResponse() != null && error.getResponse().getStatus() == 401;
    }

    /**
     * On any RetrofitError the session saved moments earlier is cleared before rethrowing, so a
     * login whose user fetch fails leaves no session behind.
     */
    private User fetchAndStoreUser() {
        try {
            User user = ((ApiService) getService()).getUser().user;
            UserPrefs2.saveUser(user);

            // Store app data
            PremiumPrefs.setPremium(UserPrefs2.isPremium(user));

            return user;
        } catch(RetrofitError error){
            UserPrefs.clearSession();
            throw error;
        }
    }

}
