/*
 * Registers a user and marks the tutorial finished in setUp, so the home screen opens signed in.
 * The test taps the first genre, waits until the service plays and the like button is enabled,
 * then likes the song and checks the service's rate state and the player's title.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.playback.PlaybackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.RegisterRequest;
import testutil.Host;

/**
 * A signed-in user taps a genre on the main screen: the playback service plays it, the player's
 * controls come alive when the song starts, and the like button rates the song.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMoodTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
        RegisterRequest register = new RegisterRequest("player@example.com", "secret");
        register.setService(RequestService.createApiService());
        register.loadDataFromNetwork();
    }

    @Test
    public void tappedGenrePlaysAndCanBeLiked() {
        MainActivity main = Host.home();
        // Nothing is playing yet, so liking is off.
        assertFalse(main.thumbsUpButton.isEnabled());

        Object genre = main.getMoodsFragment().getMoodData().getGenres().get(0);
        Host.tap(main.getMoodsFragment().getListView(), genre);

        // Both conditions are in one wait because the button turns on only once a song is playing.
        assertTrue(Host.await(() -> Host.service(PlaybackService.class).getState() == PlaybackService.State.Playing
                && main.thumbsUpButton.isEnabled()));

        main.thumbsUpButton.performClick();
        assertTrue(Host.await(() -> Host.service(PlaybackService.class).rateType == Const.stateLiked));
        // Once the song is liked, the button is disabled again.
        assertFalse(main.thumbsUpButton.isEnabled());
        // After the like, the title shows the main_premium string.
        assertEquals(main.getString(com.belvefen.youradio.R.string.main_premium), main.titleText.getText().toString());
    }
}
