/*
 * Deletes the user's account on the server, then wipes all local user state: session, premium
 * flag, recent mood cache, audio focus flag and two dialog preference stores. The wipe runs only
 * if the delete call returns without throwing. Errors are logged and then handled as in any
 * authenticated request.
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

public class DeleteUserRequest extends AuthenticatedRequest {

    private static final String LOG_TAG = Logger.getTagName(DeleteUserRequest.class);

    public DeleteUserRequest() {
        super(Boolean.class);
    }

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
        // The response is non-null here because the base request calls handleError only when the
        // error carries one.
        Logger.logError(LOG_TAG, "DeleteUser error! Request code: " + error.getResponse().getStatus());
        // Delegating keeps the authenticated handling: a 401 refreshes the session and returns
        // true, which stops the base request from disabling retries.
        return super.handleError(error);
    }

    @Override
    protected Boolean doRequest() {
        Logger.logInfo(LOG_TAG, "Deleting user account...");
        // Delete user
        Message deleteMessage = ((ApiService) getService()).deleteUser(1);
        Logger.logInfo(LOG_TAG, "DeleteUserRequest - message received: " + deleteMessage);
        // Reached only after deleteUser returns; if it throws, local data is kept.
        resetUserData();
        Logger.logInfo(LOG_TAG, "User account was successfully deleted!");
        return true;
    }
}
