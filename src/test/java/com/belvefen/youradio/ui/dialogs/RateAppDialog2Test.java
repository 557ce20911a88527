/*
 * Each test runs the whole path from a fresh signed-in main screen. A song plays and the click on
 * repeatButton likes it, which shows RateAppDialog2 under the tag "RateAppDialog". The rating bar
 * is then set, the rate button pressed, and the intent the screen started is checked.
 */
package com.belvefen.youradio.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Host;

/**
 * The first liked song brings up the rating dialog: more than three stars open the app's store
 * page, three or fewer a support e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialog2Test {

    /** Likes the playing song on the main screen, rates the app with the stars, returns what opens. */
    private static Intent likeAndRate(float stars) throws Exception {
        Host.start();
        Host.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.playSong();
        // The click waits for repeatButton to become enabled after playSong starts the song.
        assertTrue(Host.await(() -> main.findViewById(R.id.repeatButton).isEnabled()));
        main.findViewById(R.id.repeatButton).performClick();
        assertTrue(Host.await(() -> main.getSupportFragmentManager().findFragmentByTag("RateAppDialog") != null));
        RateAppDialog2 dialog = (RateAppDialog2) main.getSupportFragmentManager().findFragmentByTag("RateAppDialog");
        ((RatingBar) dialog.getView().findViewById(R.id.mRatingBar)).setRating(stars);
        dialog.getView().findViewById(R.id.mRateButton).performClick();
        // Once the dialog has been removed, its button handler has run, so the started intent is
        // recorded by then.
        assertTrue(Host.await(() -> !dialog.isAdded()));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void fourStarsOpenTheStore() throws Exception {
        Intent store = likeAndRate(4);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=eu.inmite.prj.lag.youradio", store.getDataString());
    }

    @Test
    public void threeStarsWriteToSupport() throws Exception {
        Intent chooser = likeAndRate(3);
        // For three stars the screen starts a chooser. The e-mail intent is its EXTRA_INTENT, and
        // only that intent's SENDTO action and mailto scheme are checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
