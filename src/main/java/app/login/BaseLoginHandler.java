/*
 * Supplies shared machinery for login handlers: the host activity, a request manager, a modal
 * progress dialog and a 15-second timeout. A subclass calls startTimeout(0) when it begins a
 * server request and cancelTimeout when the request ends. If the timeout fires first, onTimeout
 * cancels every pending request, hides the dialog and shows a toast. Dialog visibility and elapsed
 * timeout time are saved under keys suffixed with the concrete class's simple name. The
 * constructor restores both values.
 */
package app.login;

import com.octo.android.robospice.SpiceManager;

import lifecycle.ActivityCallbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.belvefen.youradio.R;

import java.util.Calendar;

public abstract class BaseLoginHandler implements ActivityCallbacks {
  private final AppCompatActivity activity;
  
  private SpiceManager spiceManager;
  
  private final View view;
  
  private ProgressDialog progressDialog;
  
  protected final int timeoutMillis = 15000;
  
  final Handler handler = new Handler();
  
  /**
   * prepareKeys appends the concrete class name to this key, so Facebook and Google handlers in
   * one activity keep separate bundle entries.
   */
  private String progressKey = "key_is_progress_bar_showing";
  
  private String timeoutKey = "key_timeout_elapsed_time_";
  
  /**
   * A null value means no timeout is pending. Otherwise it holds the wall-clock millisecond at
   * which the 15-second window began.
   */
  private Long startTime = null;
  
  Runnable timeoutRunnable = new Runnable() {
      public void run() {
        BaseLoginHandler.this.onTimeout();
      }
    };
  
  public BaseLoginHandler(AppCompatActivity activity, SpiceManager 
      spiceManager, View view, Bundle savedInstanceState) {
    this.activity = activity;
    this.spiceManager = spiceManager;
    this.view = view;
    // This must run before the dialog restore and the containsKey check, because both of those
    // read the suffixed keys.
    prepareKeys();
    initProgressDialog(savedInstanceState);
    // The saved value is elapsed time, not a start time. The restored handler therefore resumes
    // only the remaining part of the window.
    if (savedInstanceState != null && savedInstanceState.containsKey(this.timeoutKey))
      startTimeout(savedInstanceState.getLong(this.timeoutKey)); 
  }
  
  private void initProgressDialog(Bundle savedInstanceState) {
    this.progressDialog = new ProgressDialog(getActivity());
    this.progressDialog.setMessage(getActivity().getResources().getString(R.string.login_progress));
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.setCancelable(true);
    // With no saved state, the dialog is created but not shown.
    if (savedInstanceState != null)
      if (savedInstanceState.getBoolean(this.progressKey)) {
        this.progressDialog.show();
      } else {
        this.progressDialog.hide();
      }  
  }
  
  private void prepareKeys() {
    this.progressKey += getClass().getSimpleName();
    this.timeoutKey += getClass().getSimpleName();
  }
  
  private void onTimeout() {
    // The manager is null-checked here, so a handler built without one can still time out and hide
    // its dialog.
    if (this.spiceManager != null)
      this.spiceManager.cancelAllRequests(); 
    setProgressVisible(false);
    AppUtils.showShortToastResId(getActivity(), R.string.login_timeout);
    // Clearing startTime stops a later save from restoring a timeout that has already fired.
    this.startTime = null;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  protected void cancelTimeout() {
    // Removing the posted runnable stops onTimeout from running after a request finishes. Nulling
    // startTime keeps that state out of saved bundles.
    this.handler.removeCallbacks(this.timeoutRunnable);
    this.startTime = null;
  }
  
  @Override
  public void onDestroy() {
    cancelTimeout();
    setProgressVisible(false);
  }
  
  public AppCompatActivity getActivity() {
    return this.activity;
  }
  
  public SpiceManager getSpiceManager() {
    // The manager is started with the activity on first use, so callers receive a started manager.
    if (!this.spiceManager.isStarted())
      this.spiceManager.start(this.activity); 
    return this.spiceManager;
  }
  
  @Override
  public void onNewIntent(Intent intent) {}
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (this.progressDialog != null)
      outState.putBoolean(this.progressKey, this.progressDialog.isShowing()); 
    Long start = this.startTime;
    // Saves elapsed milliseconds, not an absolute time; the pending callback runs on until
    // onDestroy. A recreated handler restarts it with the remainder.
    if (start != null) {
      outState.putLong(this.timeoutKey, Calendar.getInstance().getTimeInMillis() - start.longValue());
    } 
  }
  
  @Override
  public void onStart() {}
  
  @Override
  public void onStop() {}
  
  protected void setProgressVisible(boolean visible) {
    if (visible) {
      this.progressDialog.show();
    } else {
      // Failures while dismissing are printed and swallowed, so hiding the dialog never passes an
      // Exception to callers such as onDestroy.
      try {
        if (this.progressDialog.isShowing())
          this.progressDialog.dismiss(); 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
  
  /**
   * elapsedMillis is the time already elapsed. For example, 4000 moves startTime 4000 ms into the past
   * and fires after 11000 ms. 0 starts a full 15-second window.
   */
  protected void startTimeout(long elapsedMillis) {
    this.startTime = Long.valueOf(Calendar.getInstance().getTimeInMillis() - elapsedMillis);
    this.handler.postDelayed(this.timeoutRunnable, this.timeoutMillis - elapsedMillis);
  }
}
