/*
 * Runs one PlaybackService through a mood session with the local command helper. PLAY_CLEAR with
 * two genres starts the preroll, and STOP is refused until five seconds of looper time pass. PLAY
 * then resumes with a real song before a final STOP and onDestroy.
 */
package com.belvefen.youradio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.belvefen.youradio.common.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.AppUtils;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /**
     * Adds the service's action prefix to the name, copies any extras, starts the intent as a
     * foreground service and delivers it at once, so each command has been handled when this
     * returns.
     */
    private static void command(String action, Bundle extras) {
        Intent intent = AppUtils.createServiceIntent(RuntimeEnvironment.getApplication(), "eu.inmite.prj.lag.youradio.action." + action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ContextCompat.startForegroundService(RuntimeEnvironment.getApplication(), intent);
        Host.deliverStartedServices();
    }

    @Test
    public void aMoodPlaysItsPrerollFirstAndPlaysOnAfterAStop() {
        Host.start();
        PlaybackService service = Host.service(PlaybackService.class);

        Bundle mood = new Bundle();
        // Genres 1 and 4 make up the mood.
        mood.putStringArray(Const.genreIdsKey, new String[]{"1", "4"});
        command("PLAY_CLEAR", mood);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        // A free user hears the server's preroll ad first, and may not stop it in its first 5 s.
        assertEquals(0, service.getCurrentTrack().getTrackId());
        command("STOP", null);
        // A STOP in the preroll's first 5 s leaves it playing.
        assertEquals(PlaybackService.State.Playing, service.getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        command("STOP", null);
        assertEquals(PlaybackService.State.Stopped, service.getState());

        // The same service, still bound by the screen, continues the stored session.
        command("PLAY", null);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        // PLAY picks up a song with a positive id rather than the preroll again.
        assertTrue(service.getCurrentTrack().getTrackId() > 0);
        command("STOP", null);
        assertEquals(PlaybackService.State.Stopped, service.getState());
        // onDestroy is called by hand to end the service the test drove.
        service.onDestroy();
    }
}
