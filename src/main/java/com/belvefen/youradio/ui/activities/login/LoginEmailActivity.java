/*
 * Signs a user in with email and password. A login click runs validateInput, hides the keyboard,
 * logs an analytics event, and sends a LoginRequest through the activity's own SpiceManager while
 * a cancelable progress dialog is shown. The outcome comes back through onRequestSuccess or
 * onRequestFailure. Success clears the task and opens MainActivity or ProfileGenresActivity,
 * depending on whether genres have been selected; failure shows a generic snackbar. The manager is
 * started in onStart and asked to stop in onStop, where any open progress dialog is dismissed.
 */
package com.belvefen.youradio.ui.activities.login;

import app.api.request.LoginRequest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;
import com.flurry.android.FlurryAgent;

import app.util.UserPrefs2;
import app.util.AppUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import com.octo.android.robospice.request.listener.RequestListener;

import com.octo.android.robospice.SpiceManager;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class LoginEmailActivity extends BaseActivity implements View.OnClickListener,
        RequestListener, DialogInterface.OnCancelListener {
    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.password)
    EditText passwordEditText;
    @BindView(R.id.button_login)
    Button loginButton;
    @BindView(R.id.button_register)
    TextView recoveryButton;
    /**
     * Holds the last submitted request so onCancel can cancel it. It stays null until the first
     * submission, so cancelling before any login shows nothing.
     */
    private LoginRequest loginRequest;
    private ProgressDialog progressDialog;

    /**
     * Bound to RequestService in the constructor. It has to be started in onStart before
     * attemptLogin can run a request.
     */
    private final SpiceManager spiceManager;

    public LoginEmailActivity() {
        this.spiceManager = new SpiceManager(RequestService.class);
    }

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private void showLoginError() {
        AppUtils.showSnackbarResId(this, R.string.exception_unknown_event, R.id.coordinator_layout);
    }

    /**
     * Invalid input stops here, with the snackbar already shown by validateInput, before the
     * keyboard is hidden or the event is logged.
     */
    private void attemptLogin() {
        if (!this.validateInput()) {
            return;
        }

        hideKeyboard();

        FlurryAgent.logEvent("login-youradio");

        this.loginRequest = new LoginRequest(this.emailEditText.getText().toString(), this.passwordEditText.getText().toString());
        // The result returns to this activity's RequestListener methods, and both of them dismiss
        // the dialog shown on the next line.
        this.spiceManager.execute(this.loginRequest, this);
        this.progressDialog.show();
    }

    /**
     * Passes RESULT_OK back to the activity that started this one for a result, then closes.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private boolean validateInput() {
        // The email is checked before the password, so only the first failing field's message
        // appears. An empty email also fails isValidEmail.
        if (emailEditText.getText().toString().isEmpty() || !isValidEmail(emailEditText.getText().toString())) {
            AppUtils.showSnackbarResId(this, R.string.invalid_email, R.id.coordinator_layout);
            return false;
        }
        if (passwordEditText.getText().toString().isEmpty()) {
            AppUtils.showSnackbarResId(this, R.string.invalid_password, R.id.coordinator_layout);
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

    /**
     * The result is unused. CLEAR_TASK together with NEW_TASK removes every activity in the task,
     * this one and the login screens included, so Back cannot return to them.
     */
    public void onLoginSuccess(Void result) {
        this.progressDialog.dismiss();
        AppUtils.showShortToastResId(this, R.string.already_a_member);
        if (UserPrefs2.isGenresSelected()) {
            final Intent intent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(this, ProfileGenresActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        this.progressDialog.dismiss();
        showLoginError();
    }

    @Override
    public void onRequestSuccess(Object result) {
        onLoginSuccess((Void) result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 0 closes this screen with RESULT_OK as well, which
        // passes success up to its own caller.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            this.finishWithResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // If no login was ever submitted, the cancel does nothing visible. Otherwise the pending
        // request is cancelled and a snackbar is shown.
        if (this.loginRequest != null) {
            this.loginRequest.cancel();
            AppUtils.showSnackbarResId(this, R.string.login_canceled, R.id.coordinator_layout);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.loginButton.getId()) {
            this.attemptLogin();
        } else if (view.getId() == this.recoveryButton.getId()) {
            final Intent intent = new Intent(this, RecoveryPasswordActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.passwordEditText.setTypeface(Typeface.DEFAULT);
        this.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.processing));
        // Touches outside the dialog are ignored, but Back cancels it, and that routes to
        // onCancel.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(this);

        this.loginButton.setOnClickListener(this);
        this.loginButton.setText(R.string.login);
        this.recoveryButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard calls start only when the manager is not already running, so repeated onStart
        // calls across stop and start cycles do not start it twice.
        if (!this.spiceManager.isStarted()) {
            this.spiceManager.start(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the dialog is closed here. The pending request itself is not cancelled before the
        // manager is asked to stop.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.spiceManager.shouldStop();
    }
}
