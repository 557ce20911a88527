/*
 * Logs the user out on the server, then wipes all local user state when the server answers with an
 * OK message. A 401 error also wipes local state. Other errors leave it in place.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.Message;
import com.belvefen.youradio.ui.dialogs.MyHitsDialog;
import com.belvefen.youradio.ui.dialogs.MyNewsDialog;
import app.util.Logger;
import app.util.UserPrefs;
import app.player.AudioFocusHelper;
import app.premium.PremiumPrefs;
import app.ui.listener.RecentMoodCache;

import retrofit.RetrofitError;

/**
 * Request for logging users out.
 * 
 */
public class LogoutRequest extends AuthenticatedRequest {
    
    private static final String LOG_TAG = Logger.getTagName(LogoutRequest.class);
    
    public LogoutRequest() {
        super(Boolean.class);
    }
    
    /**
     * Clears all local user state.
     */
    public static void resetUserData() {
        // 1. Clear preferences
        UserPrefs.clearSession();

        // 2. Reset premium
        PremiumPrefs.setPremium(false);

        // 3. Delete cache
        RecentMoodCache.deleteCache();

        AudioFocusHelper.setActive(false);

        // 4. Clear user extended settings
        MyHitsDialog.MyHitsPreferences.clearPreferences();
        MyNewsDialog.MyNewsPrefs.clearPrefs();
    }

    @Override
    protected boolean handleError(RetrofitError error) {
        // This replaces the authenticated handling, so a 401 here never triggers a session
        // refresh.
        if (error.getResponse().getStatus() == 401) {
            resetUserData();
        }

        // Returning false lets the base request disable retries for any status from 400 to 501,
        // the 401 case included.
        return false;
    }

    @Override
    protected Boolean doRequest() {
        Logger.logInfo(LOG_TAG, "Logging out...");
        // Logout from server
        Message logoutMessage = ((ApiService) getService()).logout();
        // The match ignores case, so "ok" counts; a null message or any other text returns false
        // and leaves local data untouched.
        if (logoutMessage != null && "OK".equalsIgnoreCase(logoutMessage.message)) {
            // Reset user settings
            resetUserData();
            Logger.logInfo(LOG_TAG, "Logout was successful!");
            return true;
            
        }
        return false;
    }
}
