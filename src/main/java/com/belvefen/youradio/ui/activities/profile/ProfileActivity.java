package com.belvefen.youradio.ui.activities.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.VoucherActivity;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.belvefen.youradio.ui.fragments.profile.ProfileEditFragment;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.api.request.BaseRequest;
import app.api.request.DeleteUserRequest;
import app.api.request.LogoutRequest;
import app.ui.listener.LoadingDialog;
import app.ui.listener.RequestServiceController;
import app.util.AppUtils;
import app.util.UserPrefs2;

/**
 * The profile hub on phones (ProfileFragment is the tablet dialog): profile editing, genres, sleep
 * timer, premium, voucher, logout and deleting the account. The main screen is finished when this
 * opens, so leaving goes back to a new one.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private final RequestServiceController requestServiceController = new RequestServiceController();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        loadingDialog = new LoadingDialog(this);

        ((TextView) findViewById(R.id.profile_name)).setText(UserPrefs2.getName());
        findViewById(R.id.profile_edit).setOnClickListener(this);
        findViewById(R.id.profile_genres).setOnClickListener(this);
        findViewById(R.id.profile_sleep).setOnClickListener(this);
        findViewById(R.id.profile_premium).setOnClickListener(this);
        findViewById(R.id.profile_voucher).setOnClickListener(this);
        findViewById(R.id.profile_logout).setOnClickListener(this);
        findViewById(R.id.profile_delete).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestServiceController.startService(this);
    }

    @Override
    protected void onStop() {
        requestServiceController.stopService();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismissSafely();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.profile_edit) {
            new ProfileEditFragment().show(getSupportFragmentManager(), "edit_profile");
        } else if (id == R.id.profile_genres) {
            startActivity(new Intent(this, ProfileGenresActivity.class));
        } else if (id == R.id.profile_sleep) {
            startActivity(new Intent(this, SleepActivity.class));
        } else if (id == R.id.profile_premium) {
            startActivity(new Intent(this, BuyActivity.class));
        } else if (id == R.id.profile_voucher) {
            startActivity(new Intent(this, VoucherActivity.class));
        } else if (id == R.id.profile_logout) {
            sendAccountRequest(new LogoutRequest());
        } else if (id == R.id.profile_delete) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.profile_delete_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> sendAccountRequest(new DeleteUserRequest()))
                    .show();
        }
    }

    /**
     * Logout and account deletion both clear the local user data on success; the login screen then
     * replaces everything.
     */
    private void sendAccountRequest(final BaseRequest request) {
        loadingDialog.show();
        requestServiceController.getServiceManager().execute(request, new RequestListener<Boolean>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                loadingDialog.dismiss();
                AppUtils.showShortToastResId(ProfileActivity.this, R.string.sth_went_wrong);
            }

            @Override
            public void onRequestSuccess(Boolean done) {
                loadingDialog.dismiss();
                if (Boolean.TRUE.equals(done)) {
                    startActivity(new Intent(ProfileActivity.this, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    AppUtils.showShortToastResId(ProfileActivity.this, R.string.sth_went_wrong);
                }
            }
        });
    }
}
