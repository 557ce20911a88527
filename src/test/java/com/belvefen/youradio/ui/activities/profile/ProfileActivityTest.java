package com.belvefen.youradio.ui.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.request.RegisterRequest;
import app.util.UserPrefs;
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
        RegisterRequest register = new RegisterRequest("leaving@example.com", "secret");
        register.setService(RequestService.createApiService());
        register.loadDataFromNetwork();
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(UserPrefs.isLoggedIn());

        profile.findViewById(R.id.profile_logout).performClick();

        assertTrue(Host.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserPrefs.isLoggedIn());
    }
}
