/*
 * Checks e-mail login on a device with no stored session, for an account that already exists on
 * the server. `setUp` creates the account and saves one genre through the API requests, then
 * clears both preference stores, so the register screen starts as on a fresh install. Each test
 * goes through `logIn`, which fills both fields and taps the register button, and then waits on
 * whatever the screen shows or starts.
 */
package com.belvefen.youradio.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.api.request.RegisterRequest;
import app.api.request.SaveGenresRequest;
import app.util.UserPrefs;
import app.util.UserPrefs2;
import testutil.Host;

/**
 * The e-mail screen for an account that exists (with its genres picked) on a fresh device: the
 * right password logs in straight to the main screen; a wrong one offers no registration.
 */
@RunWith(RobolectricTestRunner.class)
public class ExistingMemberLoginTest {

    /**
     * `nanoTime` gives each test instance its own address, so accounts created by other tests or
     * runs do not collide with this one.
     */
    private final String email = "member" + System.nanoTime() + "@example.com";
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Both requests are run synchronously through `loadDataFromNetwork` before any screen
        // exists. The account therefore already has its genre when the login happens.
        RegisterRequest account = new RegisterRequest(email, "secret");
        account.setService(RequestService.createApiService());
        account.loadDataFromNetwork();
        SaveGenresRequest genres = new SaveGenresRequest(Collections.singletonList(1L));
        genres.setService(RequestService.createApiService());
        genres.loadDataFromNetwork();
        // Clearing the preferences after the requests leaves no session behind from the setup
        // calls.
        UserPrefs.clearSession();
        UserPrefs2.clearUserPrefs();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void logIn(String password) {
        ((EditText) register.findViewById(R.id.email)).setText(email);
        ((EditText) register.findViewById(R.id.password)).setText(password);
        register.findViewById(R.id.button_register).performClick();
    }

    @Test
    public void memberLogsInToMain() {
        logIn("secret");

        // `peekNextStartedActivity` waits without consuming the Intent. `getNextStartedActivity`
        // then takes it for the class check.
        assertTrue(Host.await(() -> shadowOf(register).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(register.getString(R.string.already_a_member), ShadowToast.getTextOfLatestToast());
        assertEquals(email, UserPrefs.getUserName());
    }

    @Test
    public void wrongPasswordOffersNoRegistration() {
        logIn("guess");

        assertTrue(Host.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(register.getString(R.string.exception_unknown_event), ShadowToast.getTextOfLatestToast());
        // The last alert dialog is still the progress dialog, now closed. That means no other
        // dialog, such as a registration offer, was shown after the failed login.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(UserPrefs.isLoggedIn());
    }
}
