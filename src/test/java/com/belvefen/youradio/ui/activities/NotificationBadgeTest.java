/*
 * Checks the unread badge on the moods fragment's drawer marker. setUp marks the tutorial finished
 * so that MainActivity shows the home screen instead of the tutorial, and openHomeMarker opens
 * that screen and returns the marker view. One test registers a new user first; the other stays a
 * guest.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.RegisterRequest;
import app.util.NotificationTimeUtils;
import testutil.Host;

/**
 * The home screen's notification badge shows the server's unread count for a signed-in user, and
 * nothing for a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeTest {

    @Before
    public void setUp() {
        Host.start();
        // commit writes synchronously, so the flag is stored before the activity reads it; without
        // it the main screen would start the tutorial.
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
    }

    private TextView openHomeMarker() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home.getMoodsFragment().getView().findViewById(R.id.nav_drawer_marker);
    }

    @Test
    public void signedInUserSeesUnreadCount() throws Exception {
        // System.nanoTime gives an address that differs each run, so registration does not meet an
        // earlier account.
        RegisterRequest register = new RegisterRequest("badge" + System.nanoTime() + "@example.com", "secret");
        register.setService(RequestService.createApiService());
        register.loadDataFromNetwork();

        TextView marker = openHomeMarker();

        // The stand-in holds 12 notifications, all unread for a new user.
        assertTrue(Host.await(() -> "12".contentEquals(marker.getText())));
        assertEquals(View.VISIBLE, marker.getVisibility());
    }

    @Test
    public void guestSeesNoBadge() {
        TextView marker = openHomeMarker();

        // The last check time becomes nonzero once the screen has done its notification check, so
        // the GONE assertion runs after that check and not before.
        assertTrue(Host.await(() -> NotificationTimeUtils.getLastCheckTime() != 0));
        assertEquals(View.GONE, marker.getVisibility());
    }
}
