/*
 * Returns the Kotlin runtime version string, or null when Kotlin is absent.
 */
package app.provider;

public abstract class VersionInfo {
    public static String getVersionInfo() {
        try {
           return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }

    }
}
