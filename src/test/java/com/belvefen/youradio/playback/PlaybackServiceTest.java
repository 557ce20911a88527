package com.belvefen.youradio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.service.RequestService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.util.AppUtils;
import testutil.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    private PlaybackService service;

    private void command(String action, Bundle extras) {
        Intent intent = AppUtils.createServiceIntent(service, "eu.inmite.prj.lag.youradio.action." + action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        service.onStartCommand(intent, 0, 1);
    }

    private void await(PlaybackService.State state) throws InterruptedException {
        for (int i = 0; i < 400 && service.getState() != state; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(state, service.getState());
    }

    @Test
    public void aMoodPlaysItsPrerollFirstAndPlaysOnAfterAStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestService requests = Robolectric.setupService(RequestService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RequestService.class),
                requests.onBind(new Intent(app, RequestService.class)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        service = Robolectric.setupService(PlaybackService.class);

        Bundle mood = new Bundle();
        mood.putStringArray(Const.genreIdsKey, new String[]{"1", "4"});
        command("PLAY_CLEAR", mood);
        await(PlaybackService.State.Playing);
        // A free user hears the server's preroll ad first, and may not stop it in its first 5 s.
        assertEquals(0, service.getCurrentTrack().getTrackId());
        command("STOP", null);
        assertEquals(PlaybackService.State.Playing, service.getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        command("STOP", null);
        assertEquals(PlaybackService.State.Stopped, service.getState());

        // The same service, still bound by the screen, continues the stored session.
        command("PLAY", null);
        await(PlaybackService.State.Playing);
        assertTrue(service.getCurrentTrack().getTrackId() > 0);
        command("STOP", null);
        assertEquals(PlaybackService.State.Stopped, service.getState());
    }
}
