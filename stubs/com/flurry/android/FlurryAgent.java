package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent (analytics service stand-in): it records sessions and events
 * in the log instead of sending them. The served com.flurry.android:analytics 12.13.0 has no
 * onStartSession(Context, String), which the app calls.
 */
public final class FlurryAgent {
    private static int openSessions;

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
        Log.i("FlurryAgent", "session started for " + context.getClass().getSimpleName() + ", open: " + openSessions);
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        Log.i("FlurryAgent", "session ended for " + context.getClass().getSimpleName() + ", open: " + openSessions);
    }

    public static synchronized void logEvent(String eventId) {
        Log.i("FlurryAgent", "event " + eventId + (openSessions > 0 ? "" : " (no session)"));
    }
}
