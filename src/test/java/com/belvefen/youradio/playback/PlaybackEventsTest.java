/*
 * Checks what the playback service reports about tracks: a song played to its end, a media player
 * error, and a skip made offline, which must be kept by EventDao and sent once the network is
 * back. Reports are matched as type and id text, both in the list ApiStandIn.sent returns and in
 * the rows stored() reads back.
 */
package com.belvefen.youradio.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belvefen.youradio.R;
import com.belvefen.youradio.db.EventDao;
import com.belvefen.youradio.db.TrackDao;
import com.belvefen.youradio.playback.PlaybackService.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.TrackActionRecord;
import app.util.UserPrefs;
import testutil.ApiStandIn;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class PlaybackEventsTest {

    /**
     * Waits until the text for one event shows up among those listed for the current auth token.
     */
    private static boolean sent(String event) {
        return Host.await(() -> ApiStandIn.sent(UserPrefs.getAuthToken()).contains(event));
    }

    @Test
    public void aFinishedSongIsReportedAndTheNextPlaysAndAPlayErrorIsReportedAndShown() {
        Host.start();
        PlaybackService service = Host.playSong();
        int first = service.getCurrentTrack().getTrackId();
        // Three minutes on the looper clock are expected to carry the first song to its end, so
        // the next one must start with no command.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack().getTrackId() != first));
        assertTrue(sent("finished " + first));

        int second = service.getCurrentTrack().getTrackId();
        // An unknown error from the shadow player must be sent as song_play_fail for the current
        // track and broadcast as EVENT_INFO with the error_from_media_player text in errorMsg.
        shadowOf(service.getMediaPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(sent("song_play_fail " + second));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> PlaybackService.EVENT_INFO.equals(i.getAction())
                && app.getString(R.string.error_from_media_player).equals(i.getStringExtra("errorMsg"))));
    }

    /**
     * Reads every stored event through EventDao as type and track id text; try-with-resources
     * closes the cursor even if an assertion inside fails.
     */
    private static List<String> stored() {
        List<String> events = new ArrayList<>();
        try (Cursor rows = EventDao.queryEvents(RuntimeEnvironment.getApplication().getContentResolver())) {
            while (rows.moveToNext()) {
                TrackActionRecord event = new TrackActionRecord(rows);
                events.add(event.getType() + " " + event.getTrackId());
            }
        }
        return events;
    }

    @Test
    public void anEventThatCannotBeSentIsStoredAndSentAfterTheNextOne() {
        Host.start();
        PlaybackService service = Host.playSong();
        String skip = "skip " + service.getCurrentTrack().getTrackId();
        TrackDao tracks = new TrackDao(RuntimeEnvironment.getApplication());
        // At least one downloaded track must exist before the network goes down, so a next song is
        // on hand when the skip happens offline.
        assertTrue(Host.await(() -> tracks.countDownloaded() > 0));
        NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With the active network disconnected, the skip report cannot go out and must end up
        // stored.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Host.command("SKIP", null);
        assertTrue(Host.await(() -> stored().contains(skip)));

        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertTrue(Host.await(() -> service.getState() == State.Playing));
        // Back online, the next SKIP also sends the stored skip, whose row must then disappear.
        Host.command("SKIP", null);
        assertTrue(sent(skip));
        assertTrue(Host.await(() -> !stored().contains(skip)));
    }
}
