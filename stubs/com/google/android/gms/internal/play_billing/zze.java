package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Stand-in for Play Billing's internal logger (billing stand-in), as billing.TimeoutTask calls it.
 */
public final class zze {
    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
