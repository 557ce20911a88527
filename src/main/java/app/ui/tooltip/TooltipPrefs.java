package app.ui.tooltip;

/**
 * Whether a tooltip is still due: a tooltip is shown until TooltipOverlay has counted it once under
 * its tag (a button, the target or a click outside closed it).
 */
public abstract class TooltipPrefs {

    private static boolean isDue(String tag) {
        return TooltipBuilder.SharedPrefsHolder.getPreferences().getInt(tag, 0) < 1;
    }

    public static boolean shouldShowLikeTooltip() {
        return isDue("tooltip_like_song_tag");
    }

    public static boolean shouldShowMoodTooltip() {
        return isDue("tooltip_save_mood_tag");
    }

    public static boolean shouldShowBufferTooltip() {
        return isDue("tooltip_cache_tag");
    }

    public static boolean shouldShowSearchTooltip() {
        return isDue("tooltip_search_tag");
    }

    public static boolean shouldShowCreateMoodTooltip() {
        return isDue("tooltip_create_mood_tag");
    }

    public static boolean shouldShowMyHitsTooltip() {
        return isDue("tooltip_my_hits_tag");
    }

    /** The tooltip of CreateMoodActivity's search list. */
    public static boolean shouldShowCreatingMoodTooltip() {
        return isDue("tooltip_creating_mood_tag");
    }
}
