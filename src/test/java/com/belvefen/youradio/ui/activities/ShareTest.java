/*
 * Plays the first popular mood and checks two shares from the player. shared takes the next
 * started activity, expects a chooser that wraps an ACTION_SEND intent and returns that intent's
 * text. The share button's text is the mood link built from publicToken, which resolves to
 * MainActivity; the album art's text is the banner link.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belvefen.youradio.R;
import com.belvefen.youradio.playback.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.CacheDirs;
import testutil.Host;

/**
 * While a mood's preroll ad plays, the player's share button offers the mood's link (one that
 * opens the app), and a tap on the album art, the ad's banner, offers the banner's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The text the share chooser the screen started offers. */
    private static String shared(MainActivity main) {
        // Each call uses up one started activity, so the test's two calls read the two shares in
        // order.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareButtonOffersTheMoodLinkAndAlbumArtTheBannerLink() throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Host.home();
        Object mood = main.getMoodsFragment().getMoodData().getPopular().get(0);
        Host.tap(main.getMoodsFragment().getListView(), mood);
        PlaybackService service = Host.service(PlaybackService.class);
        assertTrue(Host.await(() -> service.getState() == PlaybackService.State.Playing));
        assertEquals(0, service.getCurrentTrack().getTrackId());

        main.findViewById(R.id.player_share).performClick();
        String link = shared(main);
        // The null default makes assertNotNull fail if no token was stored.
        String publicToken = CacheDirs.getMusicManagerPrefs().getString("publicToken", null);
        assertNotNull(publicToken);
        assertEquals("https://www.tunestream.example/usermood/" + publicToken, link);
        // The link must resolve to MainActivity, so opening it leads back into the app.
        assertEquals(MainActivity.class.getName(), main.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0).activityInfo.name);

        main.findViewById(R.id.albumArt).performClick();
        assertEquals("https://shop.example/offers/1", shared(main));
    }
}
