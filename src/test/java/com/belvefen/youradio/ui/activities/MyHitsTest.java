/*
 * Checks the My Hits and My News moods, which depend on a like count the server keeps. The like
 * helper sends like events directly through SendEventRequest, one per song id, before the home
 * screen opens. The play helper taps a recommended mood by title and waits for the session named
 * after it. The tests either check the dialogs that report missing likes or play the moods once
 * there are enough likes.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.ui.dialogs.MyHitsDialog;
import com.belvefen.youradio.ui.dialogs.MyNewsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.LogoutRequest;
import app.api.request.SendEventRequest;
import app.util.CacheDirs;
import testutil.Host;

/**
 * A user one like short of My Hits (the server counts the likes still needed) likes a song: the
 * app says My Hits is created, and its button plays the My Hits mood.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHitsTest {

    /**
     * Nine likes leave one missing, as MyHitsPreferences reports. The tenth comes from the
     * player's like button and drops the count to 0.
     */
    @Test
    public void theLastMissingLikeCreatesMyHitsAndItsButtonPlaysIt() throws Exception {
        Host.start();
        Host.signIn();
        like(1, 2, 3, 4, 5, 6, 7, 8, 9);
        // The home screen opens after the likes, so its mood data already counts them.
        MainActivity main = Host.home();
        assertEquals(1, MyHitsDialog.MyHitsPreferences.getLikesCount());

        // A song is playing, but the like button may still be disabled, hence the wait below.
        PlaybackService service = Host.playSong();
        assertTrue(Host.await(main.thumbsUpButton::isEnabled));
        main.thumbsUpButton.performClick();
        // The dialog appears as a fragment tagged MyHitsDialog, and the test waits for it before
        // reading the count.
        assertTrue(Host.await(() -> main.getSupportFragmentManager().findFragmentByTag("MyHitsDialog") != null));
        assertEquals(0, MyHitsDialog.MyHitsPreferences.getLikesCount());
        MyHitsDialog dialog = (MyHitsDialog) main.getSupportFragmentManager().findFragmentByTag("MyHitsDialog");
        assertEquals(main.getString(R.string.my_hits_dialog_my_hits_created),
                ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());

        // The dialog's button starts My Hits, which shows in the session name the server gives.
        dialog.getView().findViewById(R.id.button).performClick();
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing
                && "My Hits".equals(CacheDirs.getMusicManagerPrefs().getString("moodName", ""))));
    }

    /**
     * Each id becomes one like event sent synchronously through loadDataFromNetwork, so all likes
     * are stored before the caller goes on.
     */
    private static void like(int... songs) {
        for (int song : songs) {
            SendEventRequest like = new SendEventRequest("like", "session", song, "device", 10);
            // The service is set before loadDataFromNetwork sends the request.
            like.setService(RequestService.createApiService());
            like.loadDataFromNetwork();
        }
    }

    /** Taps the home screen's mood of the title and returns the id of the first song it plays. */
    private static int play(MainActivity main, String title, String playing) {
        // Only recommended moods are searched; a title missing there falls through to the
        // AssertionError.
        for (Mood mood : main.getMoodsFragment().getMoodData().getRecommended()) {
            if (title.equals(mood.getTitle())) {
                Host.tap(main.getMoodsFragment().getListView(), mood);
                // Host.awaitSong waits until the session has the expected name, then the id of the
                // current track is returned as the first song played.
                return Host.awaitSong(() -> playing.equals(CacheDirs.getMusicManagerPrefs().getString("moodName", "")))
                        .getCurrentTrack().getTrackId();
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /**
     * With two likes, the My News dialog reports one more needed. Then a new user with ten likes
     * sees both moods listed, and each plays songs from the expected range.
     */
    @Test
    public void myHitsAndMyNewsAreListedAndPlayOnceTheirLikesAreDone() throws Exception {
        // Two likes: My News needs one more, and tapping it says so.
        Host.start();
        Host.signIn();
        like(1, 2);
        MainActivity early = Host.home();
        // Index 1 of the recommendations is expected to be My News; the title check fails
        // otherwise.
        Mood myNewsTile = early.getMoodsFragment().getMoodData().getRecommended().get(1);
        assertEquals(early.getString(R.string.my_news_title), myNewsTile.getTitle());
        Host.tap(early.getMoodsFragment().getListView(), myNewsTile);
        assertTrue(Host.await(() -> early.getSupportFragmentManager().findFragmentByTag("MyNewsDialog") != null));
        assertEquals(1, MyNewsDialog.MyNewsPrefs.getLikesCount());

        // A user with ten likes (songs of artists 1 to 4): the server lists both moods.
        LogoutRequest.resetUserData();
        // resetUserData clears the first user's data, so the new sign-in starts with no likes.
        Host.signIn();
        like(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        MainActivity main = Host.home();
        // My Hits plays liked songs, so its first song id is one of the ten liked, at most 10.
        assertTrue(play(main, main.getString(R.string.my_hits_mood_title), "My Hits") <= 10);
        // Not yet liked songs of liked artists: artist 4's songs 11 and 12.
        assertTrue(play(main, main.getString(R.string.my_news_mood_title), "My News") >= 11);
        // The song playing now must still be at most 12, artist 4's last song.
        assertTrue(Host.service(PlaybackService.class).getCurrentTrack().getTrackId() <= 12);
    }

    /**
     * With no likes, tapping My Hits opens its dialog asking for 10 likes, and its button starts
     * no service.
     */
    @Test
    public void myHitsTappedTooEarlySaysHowManyLikesAreMissingAndPlaysNothing() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Host.home();
        // Index 0 is expected to be My Hits, and toString gives the tile's title.
        Object myHits = main.getMoodsFragment().getMoodData().getRecommended().get(0);
        assertEquals(main.getString(R.string.my_hits_title), myHits.toString());
        Host.tap(main.getMoodsFragment().getListView(), myHits);
        assertTrue(Host.await(() -> main.getSupportFragmentManager().findFragmentByTag("MyHitsDialog") != null));
        MyHitsDialog dialog = (MyHitsDialog) main.getSupportFragmentManager().findFragmentByTag("MyHitsDialog");
        // The string resource formatted with 10 and the second argument gives the exact text the
        // dialog must show.
        assertEquals(main.getString(R.string.my_hits_dialog_you_need_x_likes, 10, "\ud83d\udc4d"),
                ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());

        // Services already started are handled first, so the null check sees only what the button
        // starts.
        Host.deliverStartedServices();
        dialog.getView().findViewById(R.id.button).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
