/*
 * Checks the foreground notification of a playing service: its title and text match the current
 * track, and its Stop, Pause and Next actions drive the service. The Session and Controller
 * shadows share static fields. setMetadata on any session records that session and its metadata,
 * and a controller returns that metadata and hands media buttons to the recorded session through
 * its dispatchMediaButton. press fires an action's PendingIntent and runs the looper and started
 * services, so the service has handled it before the next assertion.
 */
package com.belvefen.youradio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.belvefen.youradio.playback.PlaybackService.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.premium.PremiumPrefs;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaybackNotificationTest.Session.class, PlaybackNotificationTest.Controller.class})
public class PlaybackNotificationTest {

    /**
     * The system's part, which Robolectric leaves out: a session's metadata reaches its
     * controllers, and a controller's media button reaches the session.
     */
    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        /**
         * Static so that Controller, a separate shadow instance, can reach the session and its
         * metadata.
         */
        static MediaSession session;
        static MediaMetadata metadata;
        @RealObject
        MediaSession real;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // Only the most recent session is kept, so a later setMetadata on another session
            // redirects media buttons there.
            session = real;
            Session.metadata = metadata;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            return Session.metadata;
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent key) {
            // Calls the session's dispatchMediaButton by reflection with a media button intent
            // carrying the key, attributed to a RemoteUserInfo for package system with pid 1 and
            // uid 1000.
            ReflectionHelpers.callInstanceMethod(Session.session, "dispatchMediaButton",
                    ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo("system", 1, 1000)),
                    ClassParameter.from(Intent.class, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key)));
            // Reports the event as handled whatever the session did with it.
            return true;
        }
    }

    // Finds the action by its title and fires its PendingIntent. It then idles the looper,
    // delivers started services and idles again, so both the intent and the service command have
    // run before returning. A title that matches no action fails the test.
    private static void press(Notification notification, String action) throws PendingIntent.CanceledException {
        for (Notification.Action button : notification.actions) {
            if (button.title.toString().equals(action)) {
                button.actionIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                Host.deliverStartedServices();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + action + " button");
    }

    @Test
    public void thePlayingSongIsShownWithButtonsThatReachTheService() throws Exception {
        Host.start();
        PremiumPrefs.setPremium(true);
        PlaybackService service = Host.playSong();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(service.getCurrentTrack().getTitle(), NotificationCompat.getContentTitle(shown).toString());
        assertEquals(service.getCurrentTrack().getArtist(), NotificationCompat.getContentText(shown).toString());
        // The three actions in order, read off the first notification of a premium user.
        assertEquals("Stop Pause Next", shown.actions[0].title + " " + shown.actions[1].title + " " + shown.actions[2].title);

        press(shown, "Pause");
        assertEquals(State.Paused, service.getState());
        // Each press reads the latest foreground notification, since once paused it offers Play in
        // place of Pause.
        press(shadowOf(service).getLastForegroundNotification(), "Play");
        assertEquals(State.Playing, service.getState());
        int first = service.getCurrentTrack().getTrackId();
        press(shadowOf(service).getLastForegroundNotification(), "Next");
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack().getTrackId() != first));

        PremiumPrefs.setPremium(false);
        // For a free user the same Pause button stops playback instead.
        press(shadowOf(service).getLastForegroundNotification(), "Pause");
        assertEquals(State.Stopped, service.getState());
    }
}
