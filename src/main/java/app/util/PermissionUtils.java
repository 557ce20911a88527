/*
 * Checks and requests runtime permissions. The storage requests show a short toast first when the
 * system reports that a rationale should be shown, and then ask again in every case; the answer
 * arrives in the activity's onRequestPermissionsResult with the given request code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belvefen.youradio.R;

public abstract class  PermissionUtils {

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, int requestCode,
                                          String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestWriteStoragePermission(Activity activity, int requestCode) {
        // The toast does not wait for the user; the permission dialog is requested right after it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUtils.showShortToast(activity, activity.getString(R.string.permission_write_storage_denied));
        }

        requestPermissions(activity, requestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestReadStoragePermission(Activity activity, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AppUtils.showShortToast(activity, activity.getString(R.string.permission_read_storage_denied));
        }

        requestPermissions(activity, requestCode,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
