/*
 * Registers a user through RegisterRequest in setUp so that the account has notifications on the
 * server, then opens the notifications screen and waits for its list to fill.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belvefen.youradio.io.service.RequestService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.request.RegisterRequest;
import testutil.Host;

/**
 * The notifications screen lists the user's notifications from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        RegisterRequest register = new RegisterRequest("reader@example.com", "secret");
        register.setService(RequestService.createApiService());
        // loadDataFromNetwork runs synchronously, so the account exists before the test opens the
        // activity.
        register.loadDataFromNetwork();
    }

    @Test
    public void showsTheUsersNotifications() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The adapter check comes first because getAdapter returns null until an adapter is set.
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
    }
}
