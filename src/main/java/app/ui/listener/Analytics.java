/*
 * Static helpers that tie an activity to analytics libraries: one activates Facebook app-event
 * logging with the app id from resources, and the other two open and close a Flurry session for
 * the activity.
 */
package app.ui.listener;

import android.app.Activity;

import com.belvefen.youradio.R;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

public abstract class Analytics {

	public static void activateFacebookApp(final Activity activity) {
		AppEventsLogger.activateApp(activity.getApplication(), activity.getString(R.string.facebook_app_id));
	}

	public static void startFlurrySession(final Activity activity) {
		FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
	}

	public static void endFlurrySession(final Activity activity) {
		FlurryAgent.onEndSession(activity);
	}
}
