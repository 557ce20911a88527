/*
 * Exercises the profile screen's account actions for a freshly registered user: name edit, photo
 * pick, voucher redemption and account deletion. Each change is checked in the local preferences
 * and, where it applies, on the server through a new API service. `setUp` registers a unique
 * account through the API before building `ProfileActivity`. Dialogs are found in the fragment
 * manager by tag after waiting with `Host.await`.
 */
package com.belvefen.youradio.ui.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.VoucherActivity;
import com.belvefen.youradio.ui.activities.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.api.request.LoginRequest;
import app.api.request.RegisterRequest;
import app.premium.PremiumPrefs;
import app.util.UserPrefs;
import app.util.UserPrefs2;
import retrofit.RetrofitError;
import testutil.ApiStandIn;
import testutil.Host;

/**
 * The profile screen's account actions for a signed-in user: editing the name, redeeming a
 * voucher on the phone's voucher screen, and deleting the account after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAccountTest {

    /**
     * A per-instance address, so the deletion test removes only its own account.
     */
    private final String email = "profile" + System.nanoTime() + "@example.com";
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        Host.start();
        RegisterRequest register = new RegisterRequest(email, "secret");
        register.setService(RequestService.createApiService());
        register.loadDataFromNetwork();
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    @Test
    public void editedNameIsSavedOnServerAndHere() {
        profile.findViewById(R.id.profile_edit).performClick();
        FragmentManager fm = profile.getSupportFragmentManager();
        assertTrue(Host.await(() -> fm.findFragmentByTag("edit_profile") != null));
        DialogFragment edit = (DialogFragment) fm.findFragmentByTag("edit_profile");
        ((EditText) edit.getView().findViewById(R.id.edit_name)).setText("Nina Listener");
        edit.getView().findViewById(R.id.ok_button).performClick();

        // The edit dialog leaving the fragment manager marks that the save has completed. Both
        // copies of the name are compared only after that.
        assertTrue(Host.await(() -> fm.findFragmentByTag("edit_profile") == null));
        assertEquals("Nina Listener", UserPrefs2.getName());
        assertEquals("Nina Listener", RequestService.createApiService().getUser().user.name);
    }

    /** The photo picked from the gallery shows rounded, with see-through corners. */
    @Test
    public void pickedPhotoShowsRoundWithClearCorners() throws Exception {
        // The source is a 300×300 image of type `TYPE_INT_RGB`, with no alpha channel, written
        // into the app's files directory.
        File photo = new File(profile.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The read permission and the camera feature are set before the tap. The picker list
        // tapped below depends on them.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(profile.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        profile.findViewById(R.id.profile_edit).performClick();
        FragmentManager fm = profile.getSupportFragmentManager();
        assertTrue(Host.await(() -> fm.findFragmentByTag("edit_profile") != null));
        ImageView image = ((DialogFragment) fm.findFragmentByTag("edit_profile")).getView().findViewById(R.id.round_image);
        image.performClick();
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        assertTrue(Host.await(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The source had no alpha, so an alpha channel and a transparent pixel at (0, 0) can only
        // come from the rounding.
        assertTrue(shown.hasAlpha());
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
    }

    @Test
    public void voucherScreenMakesTheUserPremium() {
        // The voucher is registered as "PHONE30" but entered as "phone30", so redemption must
        // match it regardless of case.
        ApiStandIn.addVoucher("PHONE30", 30);
        profile.findViewById(R.id.profile_voucher).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(VoucherActivity.class.getName(), next.getComponent().getClassName());
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class, next).setup().get();
        ((EditText) voucher.findViewById(R.id.voucher_edit_text)).setText("phone30");
        shadowOf(voucher).clickMenuItem(R.id.a_menu_save_button);

        // Finishing the voucher screen marks completion. Only then are the local premium flag and
        // the server's `service` field read.
        assertTrue(Host.await(voucher::isFinishing));
        assertTrue(PremiumPrefs.isPremium());
        assertEquals("premium", RequestService.createApiService().getUser().user.service);
    }

    @Test
    public void deletedAccountIsWipedAndItsLoginRefused() {
        profile.findViewById(R.id.profile_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(Host.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.isLoggedIn());
        assertNull(UserPrefs.getAuthToken());

        LoginRequest login = new LoginRequest(email, "secret");
        login.setService(RequestService.createApiService());
        // The `AssertionError` is not caught by the `RetrofitError` clause, so a successful login
        // fails the test. A refused login must answer with status 404.
        try {
            login.loadDataFromNetwork();
            throw new AssertionError("the deleted account still logs in");
        } catch (RetrofitError expected) {
            assertEquals(404, expected.getResponse().getStatus());
        }
    }
}
