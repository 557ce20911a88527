/*
 * Creates a widget for PlaybackAppWidgetProvider after a session has been played and stopped, and
 * clicks its play button to resume that session. It checks the widget shows the track's title and
 * artist, then clicks stop and checks the play view is visible again. The Launcher shadow sends
 * updates addressed to the provider on to each of its widget ids, so the views read back with
 * getViewFor reflect them.
 */
package com.belvefen.youradio.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.playback.PlaybackService;
import com.belvefen.youradio.playback.PlaybackService.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackAppWidgetProviderTest.Launcher.class)
public class PlaybackAppWidgetProviderTest {

    /** The system's part, which Robolectric leaves out: an update for a provider reaches its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolves the provider to its widget ids and applies the views through the per-id
            // overload.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * Clicks the button, runs the looper so its pending intent fires, then delivers any started
     * service so the command has been handled before the caller asserts.
     */
    private static void click(View widget, int button) {
        widget.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.deliverStartedServices();
    }

    @Test
    public void aNewWidgetPlaysTheLastSessionShowsTheSongAndStops() {
        Host.start();
        PlaybackService service = Host.playSong();
        // Stopping first means the widget's play button has a stored session to resume.
        Host.command("STOP", null);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(PlaybackAppWidgetProvider.class, R.layout.appwidget);

        click(widgets.getViewFor(id), R.id.btn_play);
        assertTrue(Host.await(() -> service.getState() == State.Playing && service.getCurrentTrack().getTrackId() > 0));
        // The view is fetched again so it reflects the updates sent since the click.
        View widget = widgets.getViewFor(id);
        assertEquals(service.getCurrentTrack().getTitle(), ((TextView) widget.findViewById(R.id.trackinfo)).getText().toString());
        assertEquals(service.getCurrentTrack().getArtist(), ((TextView) widget.findViewById(R.id.artistinfo)).getText().toString());

        click(widget, R.id.btn_stop);
        assertEquals(State.Stopped, service.getState());
        // After stop the play view is visible again.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.play).getVisibility());
    }
}
