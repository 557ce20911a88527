/*
 * Three home-screen flows drive one MoodListFragment, the one with id moodlist_fragment, which is
 * reused for each list opened. The first browses from the first category tile down to a mood that
 * plays. The second opens saved moods after a category and keeps them across a recreation, and the
 * third opens the categories grid until every tile has a background and no BlurTask thread
 * remains. Home rows are found by position: categoriesRow scans for the row holding the first
 * loaded category, and the other rows are an offset from it or position 0.
 */
package com.belvefen.youradio.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.CacheDirs;
import testutil.Host;

import java.util.List;

/**
 * A signed-in user opens a category tile on the home screen, then one of its subcategories, then
 * taps a mood of it: the mood plays.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseCategoriesTest {

    @Test
    public void categoryThenSubcategoryThenMoodPlays() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Host.home();
        MoodsFragment moods = main.getMoodsFragment();
        // category_layout1 is clicked in the row found by categoriesRow, and the category it opens
        // is titled "Activities".
        Host.row(moods.getListView(), categoriesRow(moods)).findViewById(R.id.category_layout1).performClick();

        MoodListFragment category = (MoodListFragment) main.getSupportFragmentManager().findFragmentById(R.id.moodlist_fragment);
        RecyclerView items = category.getView().findViewById(R.id.mood_recycler_view);
        TextView title = category.getView().findViewById(R.id.menu_title_text);
        // The category list fills asynchronously, so its two children are awaited before the title
        // is read.
        assertTrue(Host.await(() -> category.isVisible() && items.getChildCount() == 2));
        assertEquals("Activities", title.getText().toString());

        // Activities holds Workout and Relax; Workout holds Morning Run (genres 1 and 4).
        items.getChildAt(0).performClick();
        // The subcategory opens in the same RecyclerView and title view, so the test waits for
        // both the new title and the one-item list.
        assertTrue(Host.await(() -> "Workout".contentEquals(title.getText()) && items.getChildCount() == 1));
        items.getChildAt(0).performClick();

        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        // The name the server gave the session: it matched the mood's genres.
        assertEquals("Morning Run", CacheDirs.getMusicManagerPrefs().getString("moodName", ""));
    }

    @Test
    public void savedMoodsOpenedAfterACategoryStayAcrossARotation() throws Exception {
        Host.start();
        Host.signIn();
        Host.saveMood("Mine A", "5");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MoodsFragment moods = controller.get().getMoodsFragment();
        // categoriesRow reads getMoodData, so the test waits until the home data has loaded.
        assertTrue(Host.await(() -> moods.getMoodData() != null));
        ListView list = moods.getListView();
        Host.row(list, categoriesRow(moods)).findViewById(R.id.category_layout1).performClick();
        MoodListFragment category = (MoodListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.moodlist_fragment);
        RecyclerView items = category.getView().findViewById(R.id.mood_recycler_view);
        assertTrue(Host.await(() -> items.getChildCount() == 2));
        items.getChildAt(0).performClick();
        assertTrue(Host.await(() -> Host.titled(items, "Morning Run") != null));

        // Back leaves the subcategory, then the saved-moods counter at row 0 shows the saved list
        // in the same fragment.
        controller.get().onBackPressed();
        Host.row(list, 0).findViewById(R.id.category_counter).performClick();
        assertTrue(Host.await(() -> category.isVisible() && Host.titled(items, "Mine A") != null));

        controller.recreate();
        // The RecyclerView is looked up again after recreate, and the saved mood must appear in
        // it.
        RecyclerView rotated = category.getView().findViewById(R.id.mood_recycler_view);
        assertTrue(Host.await(() -> Host.titled(rotated, "Mine A") != null));
    }

    /** The position of the home list's row that shows the first category tile. */
    private static int categoriesRow(MoodsFragment moods) {
        // Items are compared by reference, so the match is the row whose item is the very object
        // held in the loaded categories.
        int position = 0;
        while (moods.getListView().getItemAtPosition(position) != moods.getMoodData().getCategories().get(0)) {
            position++;
        }
        return position;
    }

    /** Whether a thread still runs a cover blur. */
    private static boolean blurring() {
        // Scans the stack of every live thread for a BlurTask frame, so it reports true while any
        // thread still runs a blur.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("com.belvefen.youradio.adapters.BlurTask")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theCategoryGridShowsBlurredCoversAndItsBlurThreadsEnd() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Host.home();
        MoodsFragment moods = main.getMoodsFragment();
        List<?> categories = moods.getMoodData().getCategories();
        // The categories header's show-all link.
        Host.row(moods.getListView(), categoriesRow(moods) - 1).findViewById(R.id.show_all).performClick();

        MoodListFragment grid = (MoodListFragment) main.getSupportFragmentManager().findFragmentById(R.id.moodlist_fragment);
        RecyclerView items = grid.getView().findViewById(R.id.mood_recycler_view);
        // Polls until every child has a background and the count equals the loaded categories.
        // With zero children the loop passes, but the count check fails.
        assertTrue(Host.awaitStepping(() -> {
            for (int i = 0; i < items.getChildCount(); i++) {
                if (items.getChildAt(i).getBackground() == null) {
                    return false;
                }
            }
            return items.getChildCount() == categories.size();
        }));
        // The blur threads must end as well, which is awaited after the backgrounds are in place.
        assertTrue(Host.await(() -> !blurring()));
    }
}
