/*
 * Opens password recovery from the register screen and submits an address. For a known address it
 * checks that the login screen follows with a confirmation toast; for an unknown one, that an
 * error text appears and no screen is started. `setUp` reaches the recovery screen by building it
 * from the Intent the register screen started, and `recover` fills the field and taps the button.
 */
package com.belvefen.youradio.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.request.RegisterRequest;
import testutil.Host;

/**
 * Password recovery, opened from the e-mail screen: a known address is sent a recovery and the
 * login screen comes back; an unknown one shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryPasswordTest {

    private RecoveryPasswordActivity recovery;

    @Before
    public void setUp() {
        Host.start();
        // Croutons queue in one manager for the whole JVM: drop any an earlier test left queued.
        Crouton.cancelAllCroutons();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The `button_login` tap must start `RecoveryPasswordActivity`, which is asserted before
        // that activity is built from the same Intent.
        register.findViewById(R.id.button_login).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RecoveryPasswordActivity.class.getName(), next.getComponent().getClassName());
        recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class, next).setup().get();
    }

    private void recover(String email) {
        ((EditText) recovery.findViewById(R.id.email)).setText(email);
        recovery.findViewById(R.id.button_recovery).performClick();
    }

    @Test
    public void knownEmailIsSentRecoveryAndLoginReturns() throws Exception {
        // The account is registered through the API first, so that the address is known when
        // recovery runs.
        RegisterRequest existing = new RegisterRequest("forgetful@example.com", "secret");
        existing.setService(RequestService.createApiService());
        existing.loadDataFromNetwork();

        recover("forgetful@example.com");

        assertTrue(Host.await(() -> shadowOf(recovery).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(recovery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(recovery.getString(R.string.toast_recovery_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownEmailShowsTheError() {
        recover("nobody@example.com");

        String error = recovery.getString(R.string.toast_recovery_error);
        // `R.id.text` is looked up on every poll because the view does not exist until the error
        // is shown. The null check keeps the poll from failing early.
        assertTrue(Host.await(() -> recovery.findViewById(R.id.text) != null
                && error.equals(((TextView) recovery.findViewById(R.id.text)).getText().toString())));
        // No recovery screen result, so no screen is started at all.
        assertNull(shadowOf(recovery).getNextStartedActivity());
    }
}
