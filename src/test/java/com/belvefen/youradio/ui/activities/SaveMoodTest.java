/*
 * Plays the first popular mood and uses the player's bookmark button. listed reads the saved moods
 * from the home screen's mood data, while Host.savedMoods reads what the server keeps, so each
 * step checks both sides. The first test saves and then deletes; the second cuts the network
 * before the tap and expects the saved flag to go back to false.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.playback.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.CacheDirs;
import testutil.Host;

/**
 * The player's heart saves the mood that plays: the server keeps it and the home screen lists it;
 * a second tap deletes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoodTest {

    /**
     * Names must match exactly; no matching entry gives false.
     */
    private static boolean listed(MainActivity main, String name) {
        for (UserMood mood : main.getMoodsFragment().getMoodData().getSaved()) {
            if (name.equals(mood.name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theHeartSavesThePlayingMoodAndATapMoreDeletesIt() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Host.home();
        Object mood = main.getMoodsFragment().getMoodData().getPopular().get(0);
        Host.tap(main.getMoodsFragment().getListView(), mood);
        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        // The session name from the server is the name the mood is saved under, and it equals the
        // tile's text.
        String name = CacheDirs.getMusicManagerPrefs().getString("moodName", "");
        assertEquals(mood.toString(), name);
        assertTrue(Host.savedMoods().isEmpty());

        main.findViewById(R.id.player_bookmark).performClick();
        assertTrue(Host.await(() -> listed(main, name)));
        // Exactly one saved mood shows that the tap saved the playing mood and nothing else.
        assertEquals(List.of(name), Host.savedMoods());

        main.findViewById(R.id.player_bookmark).performClick();
        assertTrue(Host.await(() -> !listed(main, name)));
        assertTrue(Host.savedMoods().isEmpty());
        // The default of true makes this fail if favoritePlaylist was never written.
        assertFalse(CacheDirs.getMusicManagerPrefs().getBoolean("favoritePlaylist", true));
    }

    @Test
    public void aHeartThatCannotSaveTheMoodTurnsBack() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Host.home();
        Host.tap(main.getMoodsFragment().getListView(), main.getMoodsFragment().getMoodData().getPopular().get(0));
        assertTrue(Host.await(() -> Host.service(PlaybackService.class).getState() == PlaybackService.State.Playing));
        SharedPreferences prefs = CacheDirs.getMusicManagerPrefs();
        // The active network info is Robolectric's, so its shadow can set it to disconnected.
        NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();

        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        main.findViewById(R.id.player_bookmark).performClick();
        // With a default of true, the wait passes only once the flag has actually been written as
        // false after the failed save.
        assertTrue(Host.await(() -> !prefs.getBoolean("favoritePlaylist", true)));
        assertTrue(Host.savedMoods().isEmpty());
    }
}
