/*
 * Registers an account from an email and password, trying them as a login first. A valid form
 * shows progress, starts a 15-second timeout and sends a LoginRequest. A successful login goes
 * straight to onRegistrationSuccess. A failure that LoginRequest.isUnauthorized does not flag
 * opens a confirmation dialog, whose positive button restarts the timeout and sends a
 * RegisterRequest. Across recreation, the progress and dialog visibility and the elapsed timeout
 * are saved to the Bundle, and the timeout resumes for only the remaining time.
 */
package com.belvefen.youradio.ui.activities.login;

import app.api.request.LoginRequest;
import app.api.request.RegisterRequest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;

import app.api.request.BaseRequest;

import app.util.UserPrefs2;
import app.util.AppUtils;

import app.ui.listener.RequestServiceController;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Calendar;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class RegisterActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * These are the Bundle keys for state kept across recreation: whether the progress and confirm
     * dialogs were showing, and how long the timeout had run.
     */
    private final String progressShownKey = "key_is_progress_bar_showing";
    private final String registerDialogShownKey = "key_is_register_dialog_showing";
    private final String elapsedTimeKey = "key_timeout_elapsed_time";
    /**
     * startTimeout subtracts the time already spent from this total. For example, 6000 ms elapsed
     * before recreation leaves a delay of 9000 ms.
     */
    private final long timeoutMillis = 15000L;
    private ProgressDialog progressDialog;
    @BindView(R.id.email)
    EditText mEmailEditText;
    @BindView(R.id.password)
    EditText mPasswordEditText;
    @BindView(R.id.button_register)
    Button mRegistrationButton;
    private AlertDialog registerDialog;
    private final RequestServiceController requestServiceController = new RequestServiceController();
    /**
     * The login or register request now in flight. Each submission replaces it, and onTimeout and
     * onCancel cancel whichever one is current.
     */
    private BaseRequest currentRequest;
    /**
     * Handler can be used to notify user, if timeout elapsed when he is waiting for answer from server after
     * He pressed 'Register' button.
     */
    final Handler handler = new Handler();
    /**
     * Runnable that is used to asynchronously invoke notifying user on timeout elapse.
     */
    Runnable timeoutRunnable = RegisterActivity.this::onTimeout;
    /**
     * Wall-clock millis at which the current timeout window began, moved back by any elapsed time.
     * Null means no timeout is running, and then onSaveInstanceState stores no elapsed time.
     */
    private Long startTime = null;

    /**
     * Null or empty input is false. Otherwise the full string must match EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Shows errorMessage and returns false when the text is not a valid address.
     */
    private boolean validateEmailField(EditText editText, int errorMessage) {
        final String text = editText.getText().toString();
        final boolean isValidEmail;

        isValidEmail = isValidEmail(text);
        if (!isValidEmail) {
            AppUtils.showSnackbarResId(this, errorMessage, R.id.coordinator_layout);
            return false;
        }

        return true;
    }

    /**
     * Shows errorMessage and returns false only for empty text. Text made of spaces passes this
     * check.
     */
    private boolean validateNotEmpty(EditText editText, int errorMessage) {
        final String text = editText.getText().toString();

        if (text.isEmpty()) {
            AppUtils.showSnackbarResId(this, errorMessage, R.id.coordinator_layout);
            return false;
        }

        return true;
    }

    private void initProgressDialog(final Bundle savedInstanceState) {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.processing));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(this);
        // On recreation the dialog follows the saved flag, and a missing key reads as false and
        // hides it. On first creation nothing is shown.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(this.progressShownKey)) {
                this.progressDialog.show();
            } else {
                this.progressDialog.hide();
            }
        }
    }

    /**
     * Runs from the handler once the window expires. It cancels the current request, closes
     * progress, and clears startTime so a later save stores no elapsed time.
     */
    private void onTimeout() {
        if (this.currentRequest != null) this.currentRequest.cancel();
        setProgressShown(false);
        AppUtils.showShortToastResId(this, R.string.toast_register_timeout);
        this.startTime = null;
    }

    /**
     * Reached only from the confirm dialog's cancel button. It ends the attempt without sending a
     * RegisterRequest.
     */
    private void onRegisterCancelled(@SuppressWarnings("unused") DialogInterface dialogInterface, @SuppressWarnings("unused") int which) {
        cancelTimeout();
        setProgressShown(false);
        AppUtils.showSnackbarResId(this, R.string.exception_unknown_event, R.id.coordinator_layout);
    }

    /**
     * cancelTimeout runs before startTimeout(0) to drop the runnable still queued from the login
     * attempt. Registration then gets one fresh 15-second window instead of two overlapping ones.
     */
    private void onRegisterConfirmed(@SuppressWarnings("unused") DialogInterface dialogInterface, @SuppressWarnings("unused") int which) {
        cancelTimeout();
        startTimeout(0);
        setProgressShown(true);
        submitRegistration();
    }

    /**
     * Progress is hidden only when the dialog is showing. Any exception from dismiss is printed
     * and not propagated.
     */
    private void setProgressShown(final boolean shown) {
        if (this.progressDialog != null) {
            if (shown) {
                this.progressDialog.show();
            } else {
                try {
                    if (this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showRegisterDialog() {
        // setCancelable(false) stops Back from closing this dialog, so only its two buttons end
        // it. The dialog is kept in a field so onSaveInstanceState can record whether it is
        // showing.
        this.registerDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.register_dialog_message))
                .setTitle(R.string.register_dialog_title)
                .setNegativeButton(android.R.string.cancel, this::onRegisterCancelled)
                .setPositiveButton(R.string.register_dialog_positive_button, this::onRegisterConfirmed)
                .create();

        this.registerDialog.show();
    }

    private boolean validateForm() {
        // The checks short-circuit in this order: empty email, empty password, then email format.
        // For example, an empty email with an empty password reports only invalid_email.
        return validateNotEmpty(this.mEmailEditText, R.string.invalid_email) &&
                validateNotEmpty(this.mPasswordEditText, R.string.invalid_password) &&
                validateEmailField(this.mEmailEditText, R.string.invalid_email);
    }

    /**
     * Removes any queued timeout runnable and sets startTime to null. When nothing is queued,
     * clearing startTime is the only effect.
     */
    protected void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.startTime = null;
    }

    /**
     * The first step of registration tries the entered credentials as a login. Progress and the
     * timeout are already running when this is called.
     */
    void attemptLogin() {
        this.currentRequest = new LoginRequest(this.mEmailEditText.getText().toString(), this.mPasswordEditText.getText().toString());
        this.requestServiceController.getServiceManager().execute(this.currentRequest, new RequestListener() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // A failure not classed as unauthorized opens the confirm dialog while progress
                // and the timeout keep running. An unauthorized failure ends the attempt with a
                // toast.
                if (!LoginRequest.isUnauthorized(spiceException)) {
                    showRegisterDialog();
                } else {
                    cancelTimeout();
                    setProgressShown(false);
                    AppUtils.showShortToastResId(RegisterActivity.this, R.string.exception_unknown_event);
                }
            }

            @Override
            public void onRequestSuccess(Object result) {
                onRegistrationSuccess();
            }
        });
    }

    /**
     * Reached only from onRegisterConfirmed, after the timeout has been restarted.
     */
    void submitRegistration() {
        this.currentRequest = new RegisterRequest(this.mEmailEditText.getText().toString(), this.mPasswordEditText.getText().toString());
        this.requestServiceController.getServiceManager().execute(this.currentRequest, new RequestListener() {
            public void onRegistered(Void result) {
                onRegistrationSuccess();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                cancelTimeout();
                setProgressShown(false);
                AppUtils.showSnackbarResId(RegisterActivity.this, R.string.register_canceled, R.id.coordinator_layout);
            }

            @Override
            public void onRequestSuccess(Object result) {
                onRegistered((Void) result);
            }
        });
    }

    void onRegistrationSuccess() {
        cancelTimeout();
        setProgressShown(false);
        // With genres already selected, the task is cleared and MainActivity becomes its root.
        // Otherwise ProfileGenresActivity is pushed on top and this activity stays in the back
        // stack.
        if (UserPrefs2.isGenresSelected()) {
            AppUtils.showShortToastResId(this, R.string.already_a_member);
            final Intent intent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(this, ProfileGenresActivity.class);
            startActivity(intent);
        }
    }

    protected void startTimeout(final long elapsedMillis) {
        // startTime moves back by elapsedMillis so a later save computes the total elapsed time,
        // and the delay shrinks by the same amount. For example, 4000 ms elapsed gives startTime =
        // now − 4000 and a delay of 11000 ms.
        this.startTime = Calendar.getInstance().getTimeInMillis() - elapsedMillis;
        this.handler.postDelayed(this.timeoutRunnable, this.timeoutMillis - elapsedMillis);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Back on the progress dialog cancels the current request and its timeout.
        cancelTimeout();
        if (this.currentRequest != null) {
            this.currentRequest.cancel();
            AppUtils.showSnackbarResId(this, R.string.registration_canceled, R.id.coordinator_layout);
        }
    }

    @OnClick(R.id.button_login)
    void onRecoveryClicked() {
        final Intent intent = new Intent(this, RecoveryPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Restores only the progress dialog. The confirm dialog and the timeout are restored
        // later, in onRestoreInstanceState.
        initProgressDialog(savedInstanceState);
        mRegistrationButton.setText(R.string.register);
    }

    @Override
    protected void onDestroy() {
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.button_register)
    public void onRegisterButtonClicked() {
        if (!validateForm()) {
            return;
        }

        // Progress and the timeout start before the login request is sent. If the user confirms
        // registration, onRegisterConfirmed restarts the timeout for the second request.
        setProgressShown(true);
        startTimeout(0);
        attemptLogin();
        hideKeyboard();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        // getBoolean returns false when the key was never written, for example when the confirm
        // dialog was never created.
        if (state.getBoolean(this.registerDialogShownKey)) {
            showRegisterDialog();
        }

        if (state.containsKey(this.elapsedTimeKey)) {
            startTimeout(state.getLong(this.elapsedTimeKey));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.progressDialog != null) {
            outState.putBoolean(progressShownKey, this.progressDialog.isShowing());
        }
        if (this.registerDialog != null) {
            outState.putBoolean(registerDialogShownKey, this.registerDialog.isShowing());
        }
        // The elapsed time is saved and the pending runnable is removed. onRestoreInstanceState
        // then posts a new one for the remaining time.
        if (this.startTime != null) {
            outState.putLong(this.elapsedTimeKey, Calendar.getInstance().getTimeInMillis() - this.startTime);
            cancelTimeout();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.requestServiceController.startService(this);
    }

    @Override
    protected void onStop() {
        // Leaving the screen clears the timeout and closes progress before the service is stopped.
        // The current request is not cancelled here.
        cancelTimeout();
        setProgressShown(false);
        this.requestServiceController.stopService();
        super.onStop();
    }
}
