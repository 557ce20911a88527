/*
 * Answers connectivity questions through ConnectivityManager and builds a fixed device code whose
 * one varying segment depends on whether the screen counts as a tablet. Each connectivity check
 * returns false when the manager or the needed network info is unavailable.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtils {


    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state, whatever
     * its type.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) return true;
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            android.net.NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                return wifiInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * The result is always 13 digits: 2002100100445 on a tablet and 2001100100445 otherwise, since
     * the last segment is 445 zero-padded to five digits.
     */
    public static String buildDeviceCode(Context context) {
        // Fixed segments, with the second one telling a tablet from a phone
        StringBuilder codeBuilder = new StringBuilder();
        codeBuilder.append("20");
        codeBuilder.append(isTablet(context) ? "02" : "01");
        codeBuilder.append("10");
        codeBuilder.append("01");
        codeBuilder.append(String.format("%05d", 445));
        return codeBuilder.toString();
    }

    public static boolean isTablet(Context context) {
        // The masked size values rise from small to xlarge, so both large and xlarge screens count
        // as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
