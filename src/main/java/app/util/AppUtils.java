package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.playback.PlaybackService;

import java.io.Closeable;
import java.util.UUID;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public abstract class AppUtils {

    /**
     * Crouton settings shared by every snackbar from showSnackbar, so each one stays on screen for
     * 1500 ms.
     */
    private static final Configuration DEFAULT_SNACKBAR_CONFIG =
            new Configuration.Builder().setDuration(1500).build();

    public static void showToastResId(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }

    public static void showShortToast(Context context, String message) {
        // A null message is dropped without showing anything, rather than being passed to Toast.
        if (message != null) {
            showToast(context, message, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showShortToastResId(Context context, int messageId) {
        showToastResId(context, messageId, Toast.LENGTH_SHORT);
    }

    public static void showNotification(Context context, int id, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
                notification);
    }

    /**
     * Scales by the display density, then rounds half up by adding 0.5 before the int cast
     * truncates; for example 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, returned as 26.
     */
    public static int dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        return (int) (px + 0.5f);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Accepts null and discards any exception from close, so it can be called from a finally block
     * without replacing an earlier exception.
     */
    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            // swallow
        }
    }

    public static void sendSupportEmail(Context context) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle email; subject,
        // body and chooser title all come from string resources.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mail.example", null));

        String subject = context.getString(R.string.support_email_title);
        String body = context.getString(R.string.support_email_body);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(emailIntent,
                context.getString(R.string.support_choose_email_app)
        ));
    }

    public static int getColor(int resId) {
        return YouRadioApp.getAppContext().getResources()
                .getColor(resId);
    }

    public static SharedPreferences getCommonPrefs() {
        // Private preference file that getDeviceId writes to and that other callers of
        // getCommonPrefs share.
        return YouRadioApp.getAppContext().getSharedPreferences("pref_common", Context.MODE_PRIVATE);
    }

    private static final String PREF_KEY_DEVICE_ID = "key_device_id";

    /**
     * A random UUID is created on the first call and stored, so later calls return the same id
     * until the app data is cleared.
     */
    public static String getDeviceId() {
        SharedPreferences pref = getCommonPrefs();
        String devId = pref.getString(PREF_KEY_DEVICE_ID, null);
        if (devId == null) {
            devId = UUID.randomUUID().toString();
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the next call already finds the stored id.
            pref.edit().putString(PREF_KEY_DEVICE_ID, devId).apply();
        }
        return devId;
    }

    public static int getScreenWidth() {
        WindowManager manager = (WindowManager) YouRadioApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Builds an intent aimed at PlaybackService with the caller's action; the caller decides how
     * to start it.
     */
    public static Intent createServiceIntent(Context context, String action) {
        Intent serviceIntent = new Intent(context, PlaybackService.class);
        serviceIntent.setAction(action);
        return serviceIntent;
    }

    public static String getString(int stringResId) {
        return YouRadioApp.getAppContext().getResources().getString(stringResId);
    }

    public static String getFormattedString(int stringResId, Object... formatArgs) {
        return YouRadioApp.getAppContext().getResources().getString(stringResId, formatArgs);
    }

    /**
     * Login state is only whether a token key exists in the MusicManager preference file; the
     * token value itself is never read.
     */
    public static boolean isLoggedIn() {
        return YouRadioApp.getAppContext().getSharedPreferences("MusicManager", Context.MODE_PRIVATE).contains("token");
    }

    /**
     * Scans every running service the system reports and matches on fully qualified class name.
     */
    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTutorialFinished() {
        return YouRadioApp.getAppContext().getSharedPreferences("tutorial", Context.MODE_PRIVATE).getBoolean("finished", false);
    }

    /**
     * Null counts as not alive; a Context that is not an Activity, such as the application
     * context, counts as alive because it has no finishing or destroyed state to check.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static boolean isFragmentAlive(Fragment f) {
        // All five conditions must hold: a fragment that is being removed, detached, not added,
        // without a host activity or without its view counts as not alive. The argument must not
        // be null.
        return !f.isRemoving() && f.getActivity() != null && !f.isDetached() && f.isAdded() && f.getView() != null;
    }

    public static boolean openUri(Uri uri, Context c) {
        Log.d("Utils", "Open Uri: " + uri);
        try {
            String uriS = uri.toString();
            if (uriS.startsWith("intent://")) {
                try {
                    Intent intent;
                    intent = Intent.parseUri(uriS, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // Limits the parsed intent to browsable targets and strips any explicit
                        // component, selector and URI-permission grant flags carried in the link,
                        // so the link itself cannot pick a specific component or hand out URI
                        // grants.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        try {
                            c.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            // When no app handles the link, its browser_fallback_url extra is
                            // opened instead; a missing or empty extra means nothing is opened.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            Log.d("Utils", "Intent fallback url: " + fallbackUrl);
                            if (!TextUtils.isEmpty(fallbackUrl)) {
                                openUrl(fallbackUrl, c);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and any other failure in this branch are only printed, and the
                    // method still returns true.
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                c.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openUrl(String uriString, Context c) {
        Log.d("Utils", "Open URL: " + uriString);
        // Null returns false; otherwise the string is parsed and the result of openUri is
        // returned.
        return uriString != null && openUri(Uri.parse(uriString), c);
    }

    public static void openUrlInCustomTab(String url, Context context) {
        Log.d("Utils", "Open URL in chrome custom tabs: " + url);

        if (url.startsWith("file://")) {
            Log.e("Utils", "Error: soubor neni mozne otevrit v Chrome: " + url);
            return;
        }

        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            Log.e("Utils", "Error: Nelze otevrit URL v chrome custom tabu: " + url);
            e.printStackTrace();
            openUrl(url, context);
        }
    }

    public static void openPlayStore(Context context) {
        try {
            context.startActivity(buildMarketIntent(context, "market://details"));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(buildMarketIntent(context, "https://play.google.com/store/apps/details"));
        }
    }

    private static Intent buildMarketIntent(Context context, String baseUrl) {
        Uri uri = Uri.parse(String.format("%s?id=%s", baseUrl, context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    /**
     * Scales by 10 to the power places, rounds to a long and scales back; for example value
     * 3.14159 with places 2 gives 314.159, rounded to 314, returned as 3.14. Math.round sends ties
     * toward positive infinity, so -2.5 with places 0 gives -2.0. Negative places throw
     * IllegalArgumentException.
     */
    public static double roundTo(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);

        return (double) tmp / factor;
    }

    public static void doNothing() {
        // no-op
    }

    public static void setViewHidden(View view, boolean isHidden) {
        // Hidden means GONE, so the view also gives up its layout space instead of leaving a blank
        // gap.
        view.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    public static void showSnackbarResId(Activity activity, int messageId, int viewGroupResId) {
        showSnackbar(activity, activity.getString(messageId), viewGroupResId);
    }

    public static void showSnackbar(Activity activity, String message, int viewGroupResId) {
        // Inflated without a parent so the view can be handed to Crouton, which places it in the
        // view group with viewGroupResId inside the activity.
        LinearLayout snackbarView  = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.layout_snackbar, null);
        TextView textView = snackbarView.findViewById(R.id.text);
        textView.setText(message);

        Crouton snackbar = Crouton.make(activity, snackbarView, viewGroupResId);
        snackbar.setConfiguration(DEFAULT_SNACKBAR_CONFIG);
        snackbar.show();
    }
}
