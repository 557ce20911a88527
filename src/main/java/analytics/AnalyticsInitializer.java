package analytics;

import android.app.Activity;

import app.ui.listener.Analytics;

/**
 * Starts the analytics when the main screen is created; app.ui.listener.Analytics does the work.
 */
public abstract class AnalyticsInitializer {

	public static void init(final Activity activity) {
		Analytics.activateFacebookApp(activity);
		Analytics.startFlurrySession(activity);
	}
}
