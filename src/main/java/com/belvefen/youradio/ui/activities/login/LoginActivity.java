/*
 * Shows the login screen with Facebook and Google login handlers, an email button that opens
 * RegisterActivity, and a skip button that brings MainActivity to the front. onCreate creates both
 * handlers and gives each the service manager of requestServiceController. Each later lifecycle
 * callback (activity result, new intent, saved state, start, stop, destroy) is forwarded to the
 * handlers in the order they were added. The controller's service is started in onStart before the
 * handlers start, and it is stopped in onStop after they stop. The "login_required" extra chooses
 * between showing the skip button and showing the play title.
 */
package com.belvefen.youradio.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.login.FacebookLoginHandler;
import app.login.GoogleLoginHandler;
import app.ui.listener.RequestServiceController;
import app.util.NotificationTimeUtils;
import app.util.UserPrefs;

import app.player.AudioFocusHelper;

import lifecycle.ActivityCallbacks;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.noLoginButton)
    TextView noLoginButton;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.play_title)
    TextView playTitle;

    /**
     * Filled in onCreate with the Facebook handler and then the Google handler. Every forwarding
     * loop walks this list in that order, so a handler added here receives all the lifecycle
     * callbacks with no other change.
     */
    private final List<ActivityCallbacks> loginHandlers = new ArrayList<>();

    private final RequestServiceController requestServiceController = new RequestServiceController();

    @Override
    public void finish() {
        // If a login is already recorded, the audio focus helper is deactivated and the last
        // notification check time is reset to 0 before the activity closes. A user who skipped
        // login leaves both untouched.
        if (UserPrefs.isLoggedIn()) {
            AudioFocusHelper.setActive(false);
            NotificationTimeUtils.setLastCheckTime(0L);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handlers see every result first, whatever its code, so each can pick out its own.
        // Only after that does a successful result for request code 1 close this screen.
        for (final ActivityCallbacks handler : loginHandlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginHandlers.add(new FacebookLoginHandler(this, this.requestServiceController.getServiceManager(), findViewById(R.id.fb_login_button), savedInstanceState));
        loginHandlers.add(new GoogleLoginHandler(this, this.requestServiceController.getServiceManager(), findViewById(R.id.google_login_button), savedInstanceState));

        // If the extra is absent it reads as false, which shows the skip button and hides the play
        // title.
        if (getIntent().getBooleanExtra("login_required", false)) {
            noLoginButton.setVisibility(View.GONE);
            playTitle.setVisibility(View.VISIBLE);
        } else {
            noLoginButton.setVisibility(View.VISIBLE);
            playTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        for (final ActivityCallbacks handler : loginHandlers) {
            handler.onDestroy();
        }
        this.requestServiceController.stop();
        super.onDestroy();
    }

    @OnClick(R.id.email_button)
    void onEmailButtonClicked() {
        final Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (final ActivityCallbacks handler : loginHandlers) {
            handler.onNewIntent(intent);
        }
    }

    @OnClick(R.id.noLoginButton)
    void onNoLoginButtonClicked() {
        // REORDER_TO_FRONT moves an existing MainActivity in the task to the front instead of
        // creating a new one. This activity is not finished.
        final Intent intent = new Intent(LoginActivity.this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (final ActivityCallbacks handler : loginHandlers) {
            handler.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is started before the handlers' onStart, so the manager they were given is
        // running when they start. onStop reverses this order.
        this.requestServiceController.startService(this);
        for (final ActivityCallbacks handler : this.loginHandlers) {
            handler.onStart();
        }
    }

    @Override
    protected void onStop() {
        for (final ActivityCallbacks handler : this.loginHandlers) {
            handler.onStop();
        }
        this.requestServiceController.stopService();
        super.onStop();
    }
}
