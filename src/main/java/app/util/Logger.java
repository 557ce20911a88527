/*
 * Thin static wrappers over android.util.Log: error, info and warning messages are logged under
 * the given tag, while logDebug and logVerbose have empty bodies and output nothing.
 */
package app.util;

import android.util.Log;

public abstract class Logger {
    public static void logDebug(String tag, String message) {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static String getTagName(Class clazz) {
        return clazz.getSimpleName();
    }
}
