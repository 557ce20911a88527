/*
 * Builds a Dalvik-style User-Agent from the device's release, brand, model and build id once, when
 * the class loads, and returns that cached string.
 */
package app.util;

import android.os.Build;

public abstract class UserAgentUtils {

    private static final String USER_AGENT = buildUserAgent();

    public static String getUserAgent() {
        return USER_AGENT;
    }

    private static String buildUserAgent() {
        return String.format("Dalvik/2.1.0 (Linux; U; Android %s; %s %s Build/%s)",
            Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, Build.ID);
    }
}
