package app.player;

/**
 * Whether the signed-in user's player is active; the account screens switch it off on logout.
 */
public abstract class AudioFocusHelper {

    private static volatile boolean active;

    public static void setActive(boolean active) {
        AudioFocusHelper.active = active;
    }
}
