/*
 * Drives the mood creator end to end under Robolectric, after Host.start and Host.signIn. The
 * helpers read the result list's adapter: offered maps each row to its SearchResultItem title, and
 * find waits for a title and then returns its index, so a test can click that row with
 * performItemClick. The first test goes from the home screen's create tile through picking, naming
 * and done, then checks playback, the stored session name and the saved list. The other tests
 * check that picks leave the offers, that a search with no match shows the empty view, and that an
 * empty name stops creation.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.SearchResultItem;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.playback.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.CacheDirs;
import testutil.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's create tile opens the mood creator; the user picks an artist from the
 * recommendations and a song by typing, names the mood and taps done: it plays at once, the
 * server saves it, the screen closes and the home screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateMoodTest {

    /** The titles the result list offers now. */
    private static List<String> offered(ListView list) {
        // The list is rebuilt on every call, so it reflects whatever the adapter holds at that
        // moment; an empty adapter gives an empty list. The cast expects each row to be a
        // SearchResultItem.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((SearchResultItem) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** Waits until the result list offers the title, and returns its position. */
    private static int find(ListView list, String title) {
        // The title goes into the failure message, so a timeout names the pick that never
        // appeared.
        assertTrue(title + " not offered", Host.await(() -> offered(list).contains(title)));
        // The list is read again after the wait, because the wait only shows that the title is
        // present, not where it is; if a title is offered twice, the first row wins.
        return offered(list).indexOf(title);
    }

    /**
     * Both picks make up the mood's default name. The session the server names for playback keeps
     * that default, 'Fenna Lark, Kettle', while the typed 'Tea Time' shows only in the saved list.
     */
    @Test
    public void pickedArtistAndSongMakeANamedMoodThatPlaysAndIsSaved() throws Exception {
        Host.start();
        Host.signIn();
        // setup() runs create, start and resume, so the moods fragment starts loading at once.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Row 1 of the moods list exists only once the mood data has arrived, so the test waits
        // for that first.
        assertTrue(Host.await(() -> main.getMoodsFragment().getMoodData() != null));
        // Host.row gives the view of row 1 of the fragment's list. The RecyclerView inside it
        // holds the tiles, and the assertion below shows that child 0 is the tile that opens
        // CreateMoodActivity.
        RecyclerView recent = Host.row(main.getMoodsFragment().getListView(), 1).findViewById(R.id.category_recycle_view);
        assertTrue(Host.await(() -> recent.getChildCount() > 0));
        recent.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and fed into a new controller below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateMoodActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the home screen matches it going to the background while the
        // creator is in front; restart and resume bring it back after done.
        home.pause().stop();

        CreateMoodActivity create = Robolectric.buildActivity(CreateMoodActivity.class, intent).setup().get();
        ListView results = create.findViewById(R.id.new_mood_result_list);
        // The recommendations come first; typing then searches, and a pick brings them back.
        assertTrue(Host.await(() -> results.getCount() > 1));
        ((EditText) create.findViewById(R.id.edit_text)).setText("kett");
        // Typing 'kett' replaces the recommendations with search results. Clicking Kettle brings
        // the recommendations back, which is why find has to wait again for Fenna Lark.
        results.performItemClick(null, find(results, "Kettle"), 0);
        results.performItemClick(null, find(results, "Fenna Lark"), 0);
        EditText name = create.findViewById(R.id.mood_name);
        assertEquals("Fenna Lark, Kettle", name.getText().toString());
        name.setText("Tea Time");
        // clickMenuItem sends the done item to the activity's options-item handler, as a tap on
        // the toolbar action would.
        shadowOf(create).clickMenuItem(R.id.done);
        assertTrue(Host.awaitStepping(create::isFinishing));
        // The home screen comes back to the foreground, so the saved-mood check below reads a
        // resumed screen.
        home.restart().resume();

        // Playback started with the picked artist and song: the server named the session by them.
        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(Host.awaitStepping(() -> service.getState() == PlaybackService.State.Playing));
        // moodName holds the name the playback session got, which keeps the default built from the
        // picks rather than the typed name.
        assertEquals("Fenna Lark, Kettle", CacheDirs.getMusicManagerPrefs().getString("moodName", ""));
        assertTrue(Host.awaitStepping(() -> {
            // getMoodData is called inside the lambda, so each poll reads the current data even if
            // it has been replaced in the meantime.
            for (UserMood saved : main.getMoodsFragment().getMoodData().getSaved()) {
                if ("Tea Time".equals(saved.name)) {
                    return true;
                }
            }
            return false;
        }));
    }

    /**
     * Two picks from the recommendations must each vanish, both from the suggestions that follow
     * and from a later search whose text would match them.
     */
    @Test
    public void pickedItemsAreNoLongerOffered() throws Exception {
        Host.start();
        Host.signIn();
        CreateMoodActivity create = Robolectric.setupActivity(CreateMoodActivity.class);
        ListView results = create.findViewById(R.id.new_mood_result_list);
        // No wait for a non-empty list is needed first, because find waits for the title itself.
        results.performItemClick(null, find(results, "Ada Norrow"), 0);
        results.performItemClick(null, find(results, "Rock"), 0);
        // The suggestions after both picks, then a search whose text both picks match.
        assertTrue(Host.await(() -> offered(results).contains("Eli Varga")
                && !offered(results).contains("Ada Norrow") && !offered(results).contains("Rock")));
        ((EditText) create.findViewById(R.id.edit_text)).setText("r");
        // A single 'r' matches both picked titles, so their absence shows they are filtered out
        // and not just unmatched; Northern Line shows that the search has answered.
        assertTrue(Host.await(() -> offered(results).contains("Northern Line")
                && !offered(results).contains("Ada Norrow") && !offered(results).contains("Rock")));
    }

    /**
     * After a query with no match shows the empty view, a matching query and a pick hide it, and
     * the mood made from that one pick is saved.
     */
    @Test
    public void aSearchWithNoMatchSaysNothingWasFoundAndKeepsTheSearchField() throws Exception {
        Host.start();
        Host.signIn();
        CreateMoodActivity create = Robolectric.setupActivity(CreateMoodActivity.class);
        ListView results = create.findViewById(R.id.new_mood_result_list);
        // The recommendations are awaited first, so their answer can't arrive after the search and
        // replace its empty result.
        assertTrue(Host.await(() -> results.getCount() > 0));
        EditText search = create.findViewById(R.id.edit_text);
        View nothingFound = create.findViewById(R.id.new_result_no_search);
        // The empty view replaces the list while the search field stays visible, so the user can
        // type again.
        search.setText("qqxzy");
        assertTrue(Host.await(nothingFound::isShown));
        assertTrue(search.isShown());
        // find waits for Eli Varga, so this typed search needs no wait of its own.
        search.setText("varga");
        results.performItemClick(null, find(results, "Eli Varga"), 0);
        // This is checked without waiting, so the pick must hide the empty view synchronously.
        assertFalse(nothingFound.isShown());
        ((EditText) create.findViewById(R.id.mood_name)).setText("Varga Only");
        shadowOf(create).clickMenuItem(R.id.done);
        assertTrue(Host.awaitStepping(create::isFinishing));
        // Host.savedMoods reads the saved names, which must include the typed name.
        assertTrue(Host.savedMoods().contains("Varga Only"));
    }

    /**
     * With the name cleared, done must only show a toast: no service is started and the screen
     * does not finish.
     */
    @Test
    public void aMoodWithoutANameIsNotMade() throws Exception {
        Host.start();
        Host.signIn();
        CreateMoodActivity create = Robolectric.setupActivity(CreateMoodActivity.class);
        ListView results = create.findViewById(R.id.new_mood_result_list);
        results.performItemClick(null, find(results, "Rock"), 0);
        EditText name = create.findViewById(R.id.mood_name);
        // A single pick fills the name with that pick's title.
        assertEquals("Rock", name.getText().toString());
        name.setText("");
        // Started services are handled first, so the null check below sees only a start caused by
        // done.
        Host.deliverStartedServices();
        shadowOf(create).clickMenuItem(R.id.done);
        assertEquals(create.getString(R.string.enter_mood_name), ShadowToast.getTextOfLatestToast());
        // getNextStartedService returns null when no service start is queued, which shows that
        // done started no playback.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(create.isFinishing());
    }
}
