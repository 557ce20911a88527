/*
 * Checks redeeming vouchers from the buy screen as a guest. A 30-day code "SUMMER" is registered
 * on the API server, and the home screen opens a session. BuyActivity's activation_key control
 * then opens the voucher dialog, where an unknown code shows an error and the known code, typed in
 * lower case, makes PremiumPrefs report premium and closes the dialog.
 */
package com.belvefen.youradio.ui.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.profile.BuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.premium.PremiumPrefs;
import testutil.ApiStandIn;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class VoucherFragmentTest {

    @Test
    public void aKnownVoucherMakesTheUserPremiumAndAnUnknownOneIsRefused() {
        Host.start();
        ApiStandIn.addVoucher("SUMMER", 30);
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
        // The home screen opens the guest session, as when the app starts.
        MainActivity home = Host.home();

        BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        FragmentManager fm = buy.getSupportFragmentManager();
        // The fragments appear by tag after setup, so each one is awaited before use.
        assertTrue(Host.await(() -> fm.findFragmentByTag("buy_fragment") != null));
        fm.findFragmentByTag("buy_fragment").getView().findViewById(R.id.activation_key).performClick();
        assertTrue(Host.await(() -> fm.findFragmentByTag("voucher_dialog") != null));
        VoucherFragment voucher = (VoucherFragment) fm.findFragmentByTag("voucher_dialog");
        EditText code = voucher.getView().findViewById(R.id.voucherEditText);
        TextView error = voucher.getView().findViewById(R.id.voucherErrorTextView);

        code.setText("WINTER");
        voucher.getView().findViewById(R.id.voucherDoneButton).performClick();
        // The refusal arrives asynchronously, and the error text becoming non-empty marks it.
        // Premium must still be off after that.
        assertTrue(Host.await(() -> error.getText().length() > 0));
        assertEquals(buy.getString(R.string.voucher_was_not_recognized), error.getText().toString());
        assertFalse(PremiumPrefs.isPremium());

        // The test expects the code registered as "SUMMER" to be accepted when it is typed as
        // "summer".
        code.setText("summer");
        voucher.getView().findViewById(R.id.voucherDoneButton).performClick();
        assertTrue(Host.await(PremiumPrefs::isPremium));
        assertTrue(Host.await(() -> fm.findFragmentByTag("voucher_dialog") == null));
    }
}
