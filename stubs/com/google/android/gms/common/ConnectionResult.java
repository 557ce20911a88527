package com.google.android.gms.common;

import android.app.Activity;

/**
 * Stand-in for Play services' ConnectionResult (Play services stand-in): why a connection failed. The
 * stand-in has no resolution to offer for any failure.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /**
     * Starts nothing: there is no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
    }
}
