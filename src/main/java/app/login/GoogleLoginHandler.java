/*
 * Runs Google sign-in through a GoogleApiClient and sends the returned ID token to the server. The
 * client is built and connected in the constructor and is disconnected in onDestroy. A click logs
 * an analytics event, shows progress and launches the sign-in intent with request code 9001. The
 * host activity must forward onActivityResult, which extracts the account, starts the timeout and
 * sends a "google-jwt" LoginRequest. A server failure clears the stored session. A server success
 * routes to the main or genre-selection screen as a fresh task.
 */
package app.login;

import app.api.request.LoginRequest;

import com.octo.android.robospice.SpiceManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.util.UserPrefs2;
import app.util.UserPrefs;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileGenresActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import com.octo.android.robospice.request.listener.RequestListener;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class GoogleLoginHandler extends BaseLoginHandler implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  private final GoogleApiClient googleClient;
  
  public GoogleLoginHandler(AppCompatActivity activity, SpiceManager spiceManager, View view, Bundle savedInstanceState) {
    super(activity, spiceManager, view, savedInstanceState);
    // The sign-in options request the user's email and basic profile on top of the default sign-in
    // scope.
    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build();
    this.googleClient = (new GoogleApiClient.Builder(getActivity())).addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    // Connection starts right away. Failures arrive at onConnectionFailed, because this handler
    // registered itself as the listener.
    this.googleClient.connect();
    view.setOnClickListener(clickedView -> onGoogleClick(clickedView));
  }
  
  private void handleSignInAccount(GoogleSignInAccount account) {
    String idToken = account.getIdToken();
    // The timeout starts only after Google returns an account, so it covers just the server
    // request.
    startTimeout(0L);
    sendIdTokenToServer(idToken);
  }
  
  private void onGoogleClick(View view) {
    // The event is logged on every click, before the sign-in screen opens.
    FlurryAgent.logEvent("login-google");
    startSignIn();
  }
  
  /**
   * Failures shown here come from the Google result itself, not from the server.
   */
  private void onSignInError() {
    setProgressVisible(false);
    cancelTimeout();
    AppUtils.showShortToastResId(getActivity(), R.string.login_error);
  }
  
  private void sendIdTokenToServer(String idToken) {
    getSpiceManager().execute(new LoginRequest("google-jwt", idToken), new RequestListener<Void>() {
          @Override
          public void onRequestFailure(SpiceException e) {
            GoogleLoginHandler.this.cancelTimeout();
            GoogleLoginHandler.this.setProgressVisible(false);
            // A server-side failure also clears the stored session.
            UserPrefs.clearSession();
            AppUtils.showShortToastResId(GoogleLoginHandler.this.getActivity(), R.string.login_error);
          }
          
          @Override
          public void onRequestSuccess(Void result) {
            // The timeout is cancelled first, so the posted runnable cannot cancel requests or
            // show a timeout toast after success.
            GoogleLoginHandler.this.cancelTimeout();
            GoogleLoginHandler.this.setProgressVisible(false);
            Activity activity = GoogleLoginHandler.this.getActivity();
            AppUtils.showShortToastResId(activity, R.string.login_successful);
            activity.setResult(Activity.RESULT_OK);
            if (UserPrefs2.isGenresSelected()) {
              GoogleLoginHandler.this.getActivity().startActivity((new Intent(GoogleLoginHandler.this.getActivity(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
              GoogleLoginHandler.this.getActivity().startActivity((new Intent(GoogleLoginHandler.this.getActivity(), ProfileGenresActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } 
          }
        });
  }
  
  private void startSignIn() {
    setProgressVisible(true);
    Intent intent = Auth.GoogleSignInApi.getSignInIntent(this.googleClient);
    // Request code 9001 must match the check in onActivityResult, or the result is ignored.
    getActivity().startActivityForResult(intent, 9001);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The base implementation does nothing. Any other request code, including 9009, falls through
    // this method with no action.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 9001) {
      GoogleSignInAccount googleSignInAccount;
      GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      // If the result succeeds but carries a null account, neither branch acts. The method returns
      // with the progress dialog unchanged.
      if (googleSignInResult != null && googleSignInResult.isSuccess()) {
        googleSignInAccount = googleSignInResult.getSignInAccount();
        if (googleSignInAccount != null) {
          handleSignInAccount(googleSignInAccount);
          return;
        } 
      } else {
        // A null result skips the log line but still reaches onSignInError.
        if (googleSignInResult != null) {
          Status status = googleSignInResult.getStatus();
          Log.e("GoogleLogin", "Google login failed: " + status.getStatusCode() + " - " + status.getStatusMessage());
        }
        onSignInError();
        return;
      } 
    } 
  }
  
  @Override
  public void onConnected(Bundle savedInstanceState) {}
  
  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    try {
      // Both branches use request code 9009, which onActivityResult does not handle.
      if (connectionResult.hasResolution()) {
        connectionResult.startResolutionForResult(getActivity(), 9009);
      } else {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int errorCode = connectionResult.getErrorCode();
        Activity activity = getActivity();
        googleApiAvailability.getErrorDialog(activity, errorCode, 9009).show();
      } 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
  
  @Override
  public void onConnectionSuspended(int cause) {}
  
  @Override
  public void onDestroy() {
    // The base cleanup runs first and cancels the timeout and dialog. The client is then
    // disconnected only if it is connected.
    super.onDestroy();
    if (this.googleClient != null && this.googleClient.isConnected())
      this.googleClient.disconnect(); 
  }
}
