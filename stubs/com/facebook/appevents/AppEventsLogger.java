package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (app events service stand-in): it records each
 * activation in the log instead of sending it.
 */
public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName() + " app id " + applicationId);
    }
}
