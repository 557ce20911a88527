/*
 * One flow drives the shared MoodListFragment. Three saved moods are created before the main
 * screen is built. The saved-moods counter in row 0, and then the genres header's counter, each
 * fill the same RecyclerView and title, and a tapped mood plays, with its name recorded under the
 * moodName preference.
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

import app.util.CacheDirs;
import testutil.Host;

/**
 * The home screen's "show all" links open every genre and every saved mood in the mood list; back
 * returns home, and a saved mood tapped there plays.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeAllListsTest {

    @Test
    public void showAllGenresAndSavedMoodsThenBack() throws Exception {
        Host.start();
        Host.signIn();
        for (String name : new String[]{"Mine A", "Mine B", "Mine C"}) {
            Host.saveMood(name, "5");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoodsFragment moods = main.getMoodsFragment();
        // The genre search below reads getMoodData, so the loaded data is awaited first.
        assertTrue(Host.await(() -> moods.getMoodData() != null));
        MoodListFragment all = (MoodListFragment) main.getSupportFragmentManager().findFragmentById(R.id.moodlist_fragment);
        RecyclerView items = all.getView().findViewById(R.id.mood_recycler_view);
        TextView title = all.getView().findViewById(R.id.menu_title_text);

        ListView list = moods.getListView();
        Host.row(list, 0).findViewById(R.id.category_counter).performClick();
        // The three children match the three moods saved above.
        assertTrue(Host.await(() -> all.isVisible() && items.getChildCount() == 3));
        assertEquals("Saved moods", title.getText().toString());
        Host.titled(items, "Mine B").performClick();
        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        // The session's mood name is kept in the music manager preferences, so it names the mood
        // that started.
        assertEquals("Mine B", CacheDirs.getMusicManagerPrefs().getString("moodName", ""));

        all.getView().findViewById(R.id.clickBack).performClick();
        assertTrue(Host.await(() -> moods.isVisible() && !all.isVisible()));

        Object firstGenre = moods.getMoodData().getGenres().get(0);
        int genres = 0;
        // Finds the header row as the one just before the first genre: the counter rises until the
        // next position holds that genre object. For example, if the genre is at position 5, the
        // loop stops at 4.
        while (list.getItemAtPosition(genres + 1) != firstGenre) {
            genres++;
        }
        Host.row(list, genres).findViewById(R.id.category_counter).performClick();
        // Six children are expected here, "Folk" among them.
        assertTrue(Host.await(() -> all.isVisible() && items.getChildCount() == 6));
        assertEquals("Genres", title.getText().toString());
        Host.titled(items, "Folk").performClick();
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing
                && "Folk".equals(CacheDirs.getMusicManagerPrefs().getString("moodName", ""))));
    }
}
