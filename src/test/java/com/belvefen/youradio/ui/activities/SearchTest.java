/*
 * Checks search from the home screen. The first test takes the intent MainActivity started for a
 * result, builds SearchActivity from it, types, taps a song, and passes the result intent back
 * through receiveResult, after which the main screen plays the song. The second checks the empty
 * view, and the third checks that a guest is sent to LoginActivity with login_required set.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.activities.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.util.CacheDirs;
import items.SubtitledItem;
import testutil.Host;

/**
 * The home screen's search: a signed-in user types, taps a song among the results and the main
 * screen plays it (a query with no match says so); a guest is sent to sign in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aTappedResultPlaysOnTheMainScreen() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        // Search is started for a result, so its intent is read with
        // getNextStartedActivityForResult; receiveResult below needs that same intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        ListView results = search.findViewById(R.id.new_mood_result_list);
        // Recommendations first, then the typed search.
        assertTrue(Host.await(() -> results.getCount() > 2));
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("harbor");
        // 'harbor' matches two results, and the song may be in either row, so its title decides
        // the index.
        assertTrue(Host.await(() -> results.getCount() == 2));
        int song = "Harbor Noise".equals(((SubtitledItem) results.getItemAtPosition(0)).getTitle()) ? 0 : 1;
        results.performItemClick(null, song, 0);
        // Tapping a song finishes the search screen at once, with no wait.
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The result carries the song's id as a one-element string array under Const.songIdsKey.
        assertArrayEquals(new String[]{"22"}, result.getStringArrayExtra(Const.songIdsKey));

        // MainActivity gets the search's result code and intent, as onActivityResult would.
        shadowOf(main).receiveResult(started.intent, shadowOf(search).getResultCode(), result);
        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        // The name the server gave the session of that song.
        assertEquals("Harbor Noise", CacheDirs.getMusicManagerPrefs().getString("moodName", ""));
    }

    @Test
    public void aQueryWithNoMatchSaysNothingWasFoundUntilOneMatches() throws Exception {
        Host.start();
        Host.signIn();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // The recommendations first, so their answer can't land after the typed search's.
        ListView results = search.findViewById(R.id.new_mood_result_list);
        assertTrue(Host.await(() -> results.getCount() > 0));
        ViewGroup noResult = search.findViewById(R.id.new_result_no_search);
        EditText text = search.findViewById(R.id.search_edit_text);
        text.setText("qqxzy");
        assertTrue(Host.await(noResult::isShown));
        // The empty view's first child holds the nothing_found text.
        assertEquals(search.getString(R.string.nothing_found), ((TextView) noResult.getChildAt(0)).getText().toString());
        text.setText("harbor");
        assertTrue(Host.await(() -> !noResult.isShown()));
    }

    @Test
    public void aGuestIsSentToSignIn() {
        Host.start();
        // The tutorial flag keeps the main screen from handing over to the tutorial, so its search
        // button can be tapped.
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of false means only an extra that was actually set passes.
        assertTrue(login.getBooleanExtra("login_required", false));
    }
}
