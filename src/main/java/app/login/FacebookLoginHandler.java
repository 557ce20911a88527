/*
 * Runs Facebook sign-in and then exchanges the resulting access token for a server session. A
 * click shows progress and asks the Facebook LoginManager for read permissions. The result comes
 * back only when the host activity forwards onActivityResult, which passes it to callbackManager
 * and the registered callback. On success, the timeout starts and the token is sent as a
 * "facebook" LoginRequest. A server success shows a toast, sets RESULT_OK and replaces the task
 * with the main or genre-selection screen.
 */
package app.login;

import app.api.request.LoginRequest;

import com.octo.android.robospice.SpiceManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.util.UserPrefs2;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Arrays;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class FacebookLoginHandler extends BaseLoginHandler {
  /**
   * Each handler owns its callback manager. onActivityResult must feed it, or the registered
   * callback never fires.
   */
  CallbackManager callbackManager = CallbackManager.Factory.create();
  
  public FacebookLoginHandler(AppCompatActivity activity, SpiceManager spiceManager, View view, Bundle savedInstanceState) {
    super(activity, spiceManager, view, savedInstanceState);
    view.setOnClickListener(clickedView -> onLoginClick(clickedView));
    LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
          @Override
          public void onCancel() {
            FacebookLoginHandler.this.cancelTimeout();
            FacebookLoginHandler.this.setProgressVisible(false);
          }
          
          @Override
          public void onError(FacebookException e) {
            FacebookLoginHandler.this.onLoginError();
          }
          
          @Override
          public void onSuccess(LoginResult loginResult) {
            // The timeout window starts only once Facebook has returned a token. It covers the
            // server exchange, not the Facebook dialog.
            FacebookLoginHandler.this.startTimeout(0L);
            FacebookLoginHandler.this.sendTokenToServer(loginResult.getAccessToken().getToken());
          }
        });
    // Any existing Facebook session is logged out at construction. Exceptions from logOut are
    // ignored.
    try {
      LoginManager.getInstance().logOut();
      return;
    } catch (Exception exception) {
      return;
    } 
  }
  
  private void onLoginClick(View view) {
    setProgressVisible(true);
    // Requests email, public profile and birthday read permissions. The progress dialog is already
    // showing while Facebook's UI runs.
    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList(new String[] { "email", "public_profile", "user_birthday" }));
  }
  
  private void sendTokenToServer(String accessToken) {
    // getSpiceManager starts the manager first if it is not running.
    getSpiceManager().execute(new LoginRequest("facebook", accessToken), new RequestListener<Void>() {
          private void showSuccess(Activity activity) {
            FacebookLoginHandler.this.setProgressVisible(false);
            FacebookLoginHandler.this.cancelTimeout();
            AppUtils.showShortToastResId(activity, R.string.login_successful);
          }
          
          @Override
          public void onRequestFailure(SpiceException e) {
            FacebookLoginHandler.this.onLoginError();
          }
          
          @Override
          public void onRequestSuccess(Void result) {
            Activity activity = FacebookLoginHandler.this.getActivity();
            // Only the success UI is posted to the UI thread. setResult and startActivity below
            // run directly on the callback's thread.
            activity.runOnUiThread(() -> showSuccess(activity));
            // RESULT_OK is passed as the result code before the next screen opens. Which screen opens
            // depends on whether genres are already selected.
            activity.setResult(Activity.RESULT_OK);
            if (UserPrefs2.isGenresSelected()) {
              // NEW_TASK together with CLEAR_TASK empties the existing task. The login activity
              // and everything beneath it are gone once the new screen opens.
              FacebookLoginHandler.this.getActivity().startActivity((new Intent(FacebookLoginHandler.this.getActivity(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
              FacebookLoginHandler.this.getActivity().startActivity((new Intent(FacebookLoginHandler.this.getActivity(), ProfileGenresActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } 
          }
        });
  }
  
  private void onLoginError() {
    cancelTimeout();
    setProgressVisible(false);
    AppUtils.showShortToastResId(getActivity(), R.string.login_error);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result reaches Facebook's callback manager first. The base implementation then runs and
    // does nothing.
    this.callbackManager.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }
}
