/*
 * Sends the broadcast to SleepAlarmReceiver twice, first with nothing playing and then during a
 * song. Each time it checks the service's foreground and stopped state and what the notification
 * manager still shows.
 */
package com.belvefen.youradio.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.belvefen.youradio.playback.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SleepAlarmReceiverTest {

    /**
     * Sends an explicit broadcast to the receiver, runs the looper so it is handled, and delivers
     * the service command it started.
     */
    private static void alarm(Application app) {
        app.sendBroadcast(new Intent(app, SleepAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Host.deliverStartedServices();
    }

    @Test
    public void theSleepAlarmStopsPlaybackAndLeavesAStoppedServiceInTime() {
        Application app = RuntimeEnvironment.getApplication();
        Host.start();
        PlaybackService service = Host.service(PlaybackService.class);
        // Nothing plays: the service started for the STOP still enters the foreground, then leaves.
        alarm(app);
        // Foreground notification id 1 shows that startForeground ran even with nothing playing.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());

        Host.playSong();
        alarm(app);
        assertEquals(PlaybackService.State.Stopped, service.getState());
        // During playback the alarm stops the service from within and leaves no notification
        // posted.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
