package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.belvefen.youradio.R;

public abstract class ShareHelper {

    /**
     * The link of a saved mood, in the form MainActivity opens as a deep link (usermood/token).
     */
    private static final String MOOD_LINK = "https://www.tunestream.example/usermood/%s";

    public static void share(Activity activity, String url, int titleRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(titleRes)));
    }

    /**
     * Shares the playing mood by the public token stored when it was saved; without one there is
     * nothing to share.
     */
    public static void sharePlayingMood(Activity activity) {
        String publicToken = CacheDirs.getMusicManagerPrefs().getString("publicToken", null);
        if (publicToken != null) {
            share(activity, String.format(MOOD_LINK, publicToken), R.string.title_share_mood);
        }
    }

    /**
     * The view's bounds in screen coordinates.
     */
    public static RectF getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static void unlockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public static void onOverlayAttached(Activity activity) {
        lockOrientation(activity);
    }

    public static void onOverlayDetached(Activity activity) {
        unlockOrientation(activity);
    }

    /**
     * Crops the middle square, so a circular drawable made from it is round.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (bitmap.getWidth() == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    public static Bitmap blur(Bitmap bitmap, int radius) {
        return FastBlur.blurBitmap(bitmap, radius, false);
    }
}
