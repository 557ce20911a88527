package app.ui.tooltip;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.ui.dialogs.TooltipOverlay;

import app.util.AppUtils;

/**
 * TooltipOverlay builders set up for each tooltip tag: texts, buttons, a clickable hole and the
 * position type where the caller passes none. Position types: 213 over, 54153 under, 545 left,
 * 5563 right; alignments: 53 start, 215 center, 463 end, 532 top, 4632 bottom.
 */
public abstract class TooltipBuilder {

    /** The shown count of each tooltip, keyed by its tag. */
    public static class SharedPrefsHolder {
        public static SharedPreferences getPreferences() {
            return YouRadioApp.getAppContext().getSharedPreferences("tooltips", Context.MODE_PRIVATE);
        }
    }

    private static TooltipOverlay.Builder builder(int titleRes, int contentRes) {
        return new TooltipOverlay.Builder()
                .setTitle(AppUtils.getString(titleRes))
                .setContent(AppUtils.getString(contentRes))
                .setClickable(true);
    }

    /** tooltip_like_song_tag: the like button of the player. */
    public static TooltipOverlay.Builder likeTooltip() {
        return builder(R.string.tooltip_like_title, R.string.tooltip_like_content)
                .setNegativeButtonText(AppUtils.getString(R.string.tooltip_got_it));
    }

    /** tooltip_save_mood_tag: the heart that saves the playing mood. */
    public static TooltipOverlay.Builder moodSaveTooltip() {
        return builder(R.string.tooltip_save_mood_title, R.string.tooltip_save_mood_content)
                .setPortraitPositionType(54153)
                .setPortraitPosition(463)
                .setPositiveButtonText(AppUtils.getString(R.string.tooltip_save))
                .setNegativeButtonText(AppUtils.getString(R.string.tooltip_got_it));
    }

    /** tooltip_cache_tag: the offline cache info icon. */
    public static TooltipOverlay.Builder bufferTooltip() {
        return builder(R.string.tooltip_buffer_title, R.string.tooltip_buffer_content)
                .setPositiveButtonText(AppUtils.getString(R.string.tooltip_show));
    }

    /** tooltip_creating_mood_tag: a search result row of CreateMoodActivity. */
    public static TooltipOverlay.Builder forCreatingMood() {
        return builder(R.string.tooltip_creating_mood_title, R.string.tooltip_creating_mood_content)
                .setHoleNone()
                .setNegativeButtonText(AppUtils.getString(R.string.tooltip_got_it));
    }

    /** tooltip_search_tag: the search icon of the mood home. */
    public static TooltipOverlay.Builder forSearch() {
        return builder(R.string.tooltip_search_title, R.string.tooltip_search_content)
                .setPortraitPositionType(54153)
                .setPortraitPosition(463)
                .setNegativeButtonText(AppUtils.getString(R.string.tooltip_got_it));
    }

    /** tooltip_create_mood_tag: the create-mood tile of the mood home. */
    public static TooltipOverlay.Builder forCreateMood() {
        return builder(R.string.tooltip_create_mood_title, R.string.tooltip_create_mood_content)
                .setPositiveButtonText(AppUtils.getString(R.string.create_mood))
                .setNegativeButtonText(AppUtils.getString(R.string.tooltip_got_it));
    }

    /** tooltip_my_hits_tag: the My Hits row of the mood home. */
    public static TooltipOverlay.Builder forMyHits() {
        return builder(R.string.tooltip_my_hits_title, R.string.tooltip_my_hits_content)
                .setHoleNone()
                .setNegativeButtonText(AppUtils.getString(R.string.tooltip_got_it));
    }
}
