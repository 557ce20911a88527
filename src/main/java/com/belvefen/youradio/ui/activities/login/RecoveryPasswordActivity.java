/*
 * Sends a password-recovery request for an email address. The recovery button checks the address
 * against the email pattern, hides the keyboard, and runs a RecoveryPasswordRequest through the
 * activity's SpiceManager while a cancelable progress dialog is shown. On success a toast appears
 * and LoginActivity is brought back with CLEAR_TOP. A failure or a cancelled dialog shows the
 * recovery-error snackbar instead. The manager is started in onStart and asked to stop in onStop.
 */
package com.belvefen.youradio.ui.activities.login;

import app.api.request.RecoveryPasswordRequest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import base.BaseActivity;

import butterknife.BindView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;

import app.util.AppUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import com.octo.android.robospice.request.listener.RequestListener;

import com.octo.android.robospice.SpiceManager;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class RecoveryPasswordActivity extends BaseActivity implements View.OnClickListener,
        RequestListener, DialogInterface.OnCancelListener {
    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.button_recovery)
    Button recoveryButton;
    /**
     * Set on each submission and read by onCancel. It is null until the first request.
     */
    private RecoveryPasswordRequest recoveryRequest;
    private ProgressDialog progressDialog;

    private final SpiceManager spiceManager;

    public RecoveryPasswordActivity() {
        this.spiceManager = new SpiceManager(RequestService.class);
    }

    private void showRecoveryError() {
        AppUtils.showSnackbarResId(this, R.string.toast_recovery_error, R.id.coordinator_layout);
    }

    private void attemptRecovery() {
        if (!this.validateEmail()) {
            return;
        }

        hideKeyboard();

        this.recoveryRequest = new RecoveryPasswordRequest(this.emailEditText.getText().toString());
        this.spiceManager.execute(this.recoveryRequest, this);
        this.progressDialog.show();
    }

    private boolean validateEmail() {
        if (this.emailEditText.getText().toString().isEmpty()
                || !Patterns.EMAIL_ADDRESS.matcher(this.emailEditText.getText().toString()).matches()) {
            AppUtils.showSnackbarResId(this, R.string.invalid_email, R.id.coordinator_layout);
            return false;
        }
        return true;
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void onRecoverySent(Void result) {
        this.progressDialog.dismiss();
        AppUtils.showShortToastResId(this, R.string.toast_recovery_sent);
        // CLEAR_TOP finishes the activities above an existing LoginActivity in the task, this one
        // included, and returns the user to that screen.
        final Intent intent = new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        this.progressDialog.dismiss();
        showRecoveryError();
    }

    @Override
    public void onRequestSuccess(Object result) {
        onRecoverySent((Void) result);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A request is cancelled only if one was submitted. Cancelling reuses the same error
        // snackbar as a failed request.
        if (this.recoveryRequest != null) {
            this.recoveryRequest.cancel();
            this.showRecoveryError();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.recoveryButton.getId()) {
            this.attemptRecovery();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_password);

        // getSupportActionBar is used without a null check, so the theme must supply an action bar
        // or onCreate throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.processing));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(this);

        this.recoveryButton.setOnClickListener(this);
        this.recoveryButton.setText(R.string.recovery_password);
    }

    @Override
    protected void onDestroy() {
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.spiceManager.isStarted()) {
            this.spiceManager.start(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is closed, but the in-flight request is not cancelled before the manager is
        // asked to stop.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.spiceManager.shouldStop();
    }
}
