/*
 * Each test opens MainActivity with the tutorial marked done, taps its buy button, follows the
 * started intent into BuyActivity and taps buy in the buy_fragment dialog. A free account created
 * through RegisterRequest must then see the billing-not-initialized toast and keep the free
 * service both locally and on the server. Without an account, BuyActivity must start LoginActivity
 * for a result, and premium stays off.
 */
package com.belvefen.youradio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.belvefen.youradio.ui.activities.profile.BuyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.request.RegisterRequest;
import app.premium.PremiumPrefs;
import testutil.Host;

/**
 * The buy button of the home screen: the billing stand-in is never ready, so a signed-in free user
 * is told so and stays free; a guest is sent to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPremiumTest {

    @Before
    public void setUp() {
        Host.start();
        // Marks the tutorial finished in its preferences file; commit writes synchronously, so the
        // flag is in place before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
    }

    /** Taps buy on the home screen, opens the buy screen it starts and taps buy in its dialog. */
    private BuyActivity tapBuy() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.player_buy).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The home screen must start BuyActivity, and that same intent is then used to build it.
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, next).setup().get();
        FragmentManager fm = buy.getSupportFragmentManager();
        // The dialog fragment may not exist right after setup, so the test waits for its tag
        // before reaching into its view.
        assertTrue(Host.await(() -> fm.findFragmentByTag("buy_fragment") != null));
        Fragment dialog = fm.findFragmentByTag("buy_fragment");
        dialog.getView().findViewById(R.id.buy_button).performClick();
        return buy;
    }

    @Test
    public void freeUserIsToldBillingIsNotReadyAndStaysFree() throws Exception {
        // The nanoTime in the address keeps each run's account distinct from any registered
        // before.
        RegisterRequest register = new RegisterRequest("free" + System.nanoTime() + "@example.com", "secret");
        register.setService(RequestService.createApiService());
        // The request runs synchronously here, so the free account exists before the buy screen
        // opens.
        register.loadDataFromNetwork();

        BuyActivity buy = tapBuy();

        assertEquals(buy.getString(R.string.msg_billing_not_initialized), ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumPrefs.isPremium());
        // Besides the local flag, the server's user record must still list the free service.
        assertEquals("free", RequestService.createApiService().getUser().user.service);
    }

    @Test
    public void guestIsSentToSignIn() {
        BuyActivity buy = tapBuy();

        // A guest's buy leads to LoginActivity, started for a result.
        Intent login = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(PremiumPrefs.isPremium());
    }
}
