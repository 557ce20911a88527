/*
 * Checks that Google Play services is usable and, for errors the user can resolve, shows the
 * library's own error dialog.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.GooglePlayServicesUtil;

public abstract class PlayServicesUtils {

    /**
     * Returns true only for SUCCESS. For the four listed resolvable results the error dialog is
     * shown with request code 0, and cancelling it finishes the activity; any other failure
     * returns false without showing anything.
     */
    public static boolean checkPlayServices(Activity activity) {
        final int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (result != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            if (result == com.google.android.gms.common.ConnectionResult.SERVICE_MISSING
                || result == com.google.android.gms.common.ConnectionResult.SERVICE_DISABLED
                || result == com.google.android.gms.common.ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || result == com.google.android.gms.common.ConnectionResult.SERVICE_INVALID) {
                final int RESULT_DIALOG = 0;
                final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result, activity, RESULT_DIALOG);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                });
                dialog.show();
            }
            return false;
        }
        return true;
    }
}
