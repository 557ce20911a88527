package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.belvefen.youradio.playback.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.CacheDirs;
import testutil.Host;

/**
 * A link to the app's site opens the main screen, which plays what it names: a song by path, an
 * artist by query, a shared mood by its public token. The server names each session after it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static void open(String link, String playing) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, view).setup();
        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(link, Host.await(() -> service.getState() == PlaybackService.State.Playing
                && playing.equals(CacheDirs.getMusicManagerPrefs().getString("moodName", ""))));
    }

    @Test
    public void songArtistAndSharedMoodLinksPlay() throws Exception {
        Host.start();
        Host.signIn();
        String shared = Host.saveMood("Shared Mix", "6").publicToken;

        open("https://www.tunestream.example/song/22", "Harbor Noise");
        open("https://www.tunestream.example/?artist=5", "Eli Varga");
        open("https://www.tunestream.example/usermood/" + shared, "Shared Mix");
    }
}
