/*
 * Follows a new e-mail user from the register screen through the confirmation dialog and the genre
 * screen to the main screen. It then reads the saved genres back from the server. The other two
 * tests use `submit` and time the dialogs with the main looper's idle clock, checking that the
 * registration timeout toast never appears.
 */
package com.belvefen.youradio.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.UserGenres;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;
import com.belvefen.youradio.ui.views.GendersFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.request.UserGenresRequest;
import app.util.UserPrefs;
import testutil.Host;

/**
 * A new e-mail user: the login attempt finds no account, the register dialog creates it, the
 * genre screen follows, and the picked genres are saved before the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterToGenresTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void newUserRegistersPicksGenresAndReachesMain() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.email)).setText("new.listener@example.com");
        ((EditText) register.findViewById(R.id.password)).setText("secret");
        register.findViewById(R.id.button_register).performClick();

        // The progress dialog is the latest alert dialog while the request runs. The wait ends
        // once another dialog, the register offer, has replaced it.
        assertTrue(Host.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.await(() -> shadowOf(register).peekNextStartedActivity() != null));
        // The session already exists when the genre screen is started, before any genre is saved.
        assertTrue(UserPrefs.isLoggedIn());
        Intent genresIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(ProfileGenresActivity.class.getName(), genresIntent.getComponent().getClassName());

        ProfileGenresActivity genres = Robolectric.buildActivity(ProfileGenresActivity.class, genresIntent).setup().get();
        GendersFlowLayout layout = genres.findViewById(R.id.genres_layout);
        assertTrue(Host.await(() -> layout.getChildCount() > 0));
        ToggleButton first = (ToggleButton) layout.getChildAt(0);
        // The first toggle starts unchecked, so one click leaves exactly one genre picked. The
        // server check below relies on that.
        assertFalse(first.isChecked());
        first.performClick();
        genres.findViewById(R.id.b_next).performClick();

        assertTrue(Host.await(() -> shadowOf(genres).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(genres).getNextStartedActivity().getComponent().getClassName());

        // The genre list is read back from the server. It must hold exactly the first toggle's
        // tag, the single picked genre.
        UserGenresRequest check = new UserGenresRequest();
        check.setService(RequestService.createApiService());
        UserGenres saved = (UserGenres) check.loadDataFromNetwork();
        assertNotNull(saved.getSelected());
        assertEquals(first.getTag(), saved.getSelected().get(0));
        assertEquals(1, saved.getSelected().size());
    }

    /**
     * Builds a fresh register screen, enters the given address with a fixed password and taps
     * register. The screen is returned still mid-request.
     */
    private static RegisterActivity submit(String email) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.email)).setText(email);
        ((EditText) register.findViewById(R.id.password)).setText("secret");
        register.findViewById(R.id.button_register).performClick();
        return register;
    }

    @Test
    public void registeringAfterAWhileOnTheDialogRunsItsOwnTimeout() {
        RegisterActivity register = submit("slow.reader@example.com");
        assertTrue(Host.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        // The clock runs 10 s while the offer dialog is open and 6 s after the tap, 16 s since
        // submission in all. The registration must still complete without the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Host.await(() -> shadowOf(register).peekNextStartedActivity() != null));
        assertNotEquals(register.getString(R.string.toast_register_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheProgressDialogDropsTheTimeout() {
        RegisterActivity register = submit("quick.quitter@example.com");
        // Cancelling the progress dialog stands for Back. After 16 s of idle time no timeout toast
        // may have appeared.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNotEquals(register.getString(R.string.toast_register_timeout), ShadowToast.getTextOfLatestToast());
    }
}
