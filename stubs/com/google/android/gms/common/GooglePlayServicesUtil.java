package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Play services' GooglePlayServicesUtil (Play services stand-in): hands on to
 * GoogleApiAvailability.
 */
public final class GooglePlayServicesUtil {
    /**
     * Always SUCCESS here, unlike Play services, which checks the device.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
    }
}
