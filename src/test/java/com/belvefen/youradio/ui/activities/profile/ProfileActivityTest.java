/*
 * Checks logout from the profile screen for a user signed in by `setUp`. The first test asserts
 * that the login screen is started with `FLAG_ACTIVITY_CLEAR_TASK` and that the session is gone.
 * The second test holds `AsyncTask`'s serial executor with a latch so that a mood tap's background
 * write runs only after logout. It then drains the executor and taps the same mood again, which
 * must not throw.
 */
package com.belvefen.youradio.ui.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserPrefs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testutil.Host;

/**
 * The profile hub: logging out ends the session on the server and here, and the login screen
 * replaces every other screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.signIn();
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(UserPrefs.isLoggedIn());

        profile.findViewById(R.id.profile_logout).performClick();

        assertTrue(Host.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag bit must be set so that the login screen replaces every other screen in the
        // task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void moodTappedJustBeforeLogoutCanBeTappedAfterIt() throws Exception {
        MainActivity main = Host.home();
        ListView moods = main.getMoodsFragment().getListView();
        Object genre = main.getMoodsFragment().getMoodData().getGenres().get(0);
        // The tap's recent-mood write waits in the background queue until logout has run.
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the single serial executor until `busy` is released, so every task
        // queued after it waits. On interrupt it restores the flag and returns.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Host.tap(moods, genre);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.profile_logout).performClick();
        assertTrue(Host.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        // The latch is released only after logout has started the login screen, so the queued
        // write runs with the session already cleared.
        busy.countDown();
        CountDownLatch written = new CountDownLatch(1);
        // The serial executor runs tasks in order. This marker task therefore counts down only
        // after the mood write has finished. The wait allows up to 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));

        Host.tap(moods, genre);
    }
}
