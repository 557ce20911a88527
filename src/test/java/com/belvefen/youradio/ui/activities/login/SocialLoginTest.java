/*
 * Signs in with Facebook and with Google from the login screen and checks the stored session, the
 * toast and the genre screen that follows. It also checks that a cancelled or failed sign-in
 * stores nothing. `signIn` runs the provider screen the button starts, only through `create()`,
 * and hands its result code and data back to the login screen. The `youradio.*` system properties
 * choose cancel or error answers and are cleared after each test.
 */
package com.belvefen.youradio.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;
import com.facebook.login.StandInLoginActivity;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.UserPrefs;
import testutil.Host;

/**
 * Facebook and Google sign-in from the login screen: the provider's screen answers, its token is
 * exchanged with the server, and the session and the next screen follow; a cancelled or failed
 * sign-in leaves no session.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        Host.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The properties are JVM-wide. Clearing them keeps a cancel or error mode from leaking
        // into the next test.
        System.clearProperty("youradio.facebook.login");
        System.clearProperty("youradio.google.signin");
    }

    /** Taps the button, runs the sign-in screen it starts and hands its result back. */
    private void signIn(int button, Class<? extends Activity> screenType) {
        login.findViewById(button).performClick();
        // A start for result is recorded both in the for-result list and in the plain
        // started-activity list. Reading both consumes the provider screen's entry, so later
        // checks of started activities see only what the result causes.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        // Only `create()` runs, which is where the provider screen sets its result. The result is
        // read from its shadow and delivered to the login screen with the original Intent.
        Activity screen = Robolectric.buildActivity(screenType, started.intent).create().get();
        shadowOf(login).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void assertSignedInAs(String provider) {
        assertTrue(Host.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ProfileGenresActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserPrefs.isLoggedIn());
        // The stored user name is the provider marker the exchange returns, for example "facebook"
        // or "google-jwt".
        assertEquals(provider, UserPrefs.getUserName());
        assertEquals(login.getString(R.string.login_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignInStoresSessionAndOpensGenres() {
        signIn(R.id.fb_login_button, StandInLoginActivity.class);
        assertSignedInAs("facebook");
    }

    @Test
    public void googleSignInStoresSessionAndOpensGenres() {
        signIn(R.id.google_login_button, StandInSignInActivity.class);
        assertSignedInAs("google-jwt");
    }

    @Test
    public void cancelledOrFailedSignInLeavesNoSession() {
        System.setProperty("youradio.facebook.login", "cancel");
        signIn(R.id.fb_login_button, StandInLoginActivity.class);
        // A cancel shows no toast and leaves the latest dialog, the progress dialog, closed.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        System.setProperty("youradio.facebook.login", "error");
        signIn(R.id.fb_login_button, StandInLoginActivity.class);
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());

        System.setProperty("youradio.google.signin", "error");
        // The Facebook error already left the same `login_error` text. Resetting makes the Google
        // assertion depend only on its own toast.
        ShadowToast.reset();
        signIn(R.id.google_login_button, StandInSignInActivity.class);
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());

        // `signIn` drained each provider screen's start, so any Intent left here would be a next
        // screen, and none of the three attempts may start one.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserPrefs.isLoggedIn());
    }
}
