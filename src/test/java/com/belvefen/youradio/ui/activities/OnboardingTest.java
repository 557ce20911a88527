/*
 * Follows a fresh install through three screens. Each screen is built from the intent the previous
 * one started, since Robolectric only records started activities. MainActivity without the
 * tutorial flag starts TutorialActivity and finishes. The tutorial's next button starts
 * LoginActivity, sets the flag and finishes. The login screen's no-login button starts
 * MainActivity, which then loads its moods.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import testutil.Host;

/**
 * A fresh install: the main screen hands over to the tutorial, the tutorial's button opens the
 * login screen and marks the tutorial done; the guest button there opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void freshInstallGoesThroughTutorialToLogin() {
        // Only create() runs here, because the hand-over to the tutorial already happens there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent tutorialIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        tutorial.findViewById(R.id.button_next).performClick();

        Intent loginIntent = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The flag set here is what keeps the main screen from handing over to the tutorial again.
        assertTrue(AppUtils.isTutorialFinished());
        assertTrue(tutorial.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.noLoginButton).performClick();
        Intent mainIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // A guest still gets mood data, and the moods fragment is what is shown.
        assertTrue(Host.await(() -> home.getMoodsFragment().getMoodData() != null));
        assertTrue(home.getMoodsFragment().isVisible());
    }
}
