/*
 * Plays a song, moves the looper clock past the ad interval, then skips twice. As premium, the
 * next track must not carry the advert title. As free, it must, and its track id is negative. The
 * helper next sends one SKIP and waits until a different track is playing.
 */
package com.belvefen.youradio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvefen.youradio.R;
import com.belvefen.youradio.db.TrackDao;
import com.belvefen.youradio.playback.PlaybackService.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.model.CachedTrack;
import app.premium.PremiumPrefs;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
// The playback code reads the clock that the looper's time moves; songs last longer than the wait.
@Config(instrumentedPackages = "com.belvefen.youradio.playback")
public class MidrollAdTest {

    private static String next(PlaybackService service) {
        CachedTrack current = service.getCurrentTrack();
        Host.command("SKIP", null);
        // Comparing against the track held before the skip proves a new track started, not merely
        // that playback is still running.
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack() != current));
        return service.getCurrentTrack().getTitle();
    }

    @Test
    public void aFreeUserHearsTheLoadedMidrollOnceTheAdIntervalIsOverAndAPremiumUserDoesNot() {
        Host.start();
        // 3600000 ms is 60 minutes, far more than the 17 minutes idled below, so only a SKIP can
        // change the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        PlaybackService service = Host.playSong();
        TrackDao tracks = new TrackDao(RuntimeEnvironment.getApplication());
        // Waits for the one row countTracks(true) must see, the loaded midroll, before the looper
        // clock is moved on.
        assertTrue(Host.await(() -> tracks.countTracks(true) == 1));
        String advert = RuntimeEnvironment.getApplication().getString(R.string.advert);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(17));
        PremiumPrefs.setPremium(true);
        assertNotEquals(advert, next(service));
        PremiumPrefs.setPremium(false);
        assertEquals(advert, next(service));
        assertTrue(service.getCurrentTrack().getTrackId() < 0);
    }
}
