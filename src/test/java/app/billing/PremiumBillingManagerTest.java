/*
 * Checks the path from an owned purchase to premium. A user is registered, BillingClient reports
 * the premium SKU as owned, and the purchase token is marked paid with ApiStandIn.addPaidToken.
 * Refreshing the billing manager must then turn PremiumPrefs on within Host.await's wait.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.api.request.RegisterRequest;
import app.premium.PremiumPrefs;

import com.android.billingclient.api.BillingClient;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.service.RequestService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.ApiStandIn;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class PremiumBillingManagerTest {

    @After
    public void tearDown() {
        // Runs after each test, so the BillingClient purchase state set here does not reach other
        // tests.
        BillingClient.resetForTest();
    }

    @Test
    public void ownedPurchaseIsActivatedOnTheServerAndTurnsPremiumOn() {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        RegisterRequest register = new RegisterRequest("buyer" + System.nanoTime() + "@example.com", "secret1");
        register.setService((ApiService) RequestService.createApiService());
        // The registration runs on the test thread with the service set by hand, not through a
        // SpiceManager, so the user exists before billing starts.
        register.loadDataFromNetwork();
        // Premium must be off before the purchase, so that the final wait proves the refresh
        // turned it on.
        assertFalse(PremiumPrefs.isPremium());
        BillingClient.addPurchaseForTest(Const.premiumSkuId, "purchase-token-1");
        ApiStandIn.addPaidToken("purchase-token-1");

        PremiumBillingManager.initialize(app, Const.premiumSkuId, null, null).refresh();

        assertTrue(Host.await(PremiumPrefs::isPremium));
    }
}
