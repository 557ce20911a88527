/*
 * Butter Knife binding for LoginActivity. The constructor looks up the three text views in source,
 * assigns them to the activity's fields, and attaches debounced click listeners that call
 * onNoLoginButtonClicked and onEmailButtonClicked. unbind clears the fields and the listeners, and
 * it can run only once.
 */
package com.belvefen.youradio.ui.activities.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. The email button has
   * no field on the activity itself.
   */
  private View noLoginButtonView;

  private View emailButtonView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout. A
    // missing view therefore fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.noLoginButton, "field 'noLoginButton' and method 'onNoLoginButtonClicked'");
    target.noLoginButton = Utils.castView(view, R.id.noLoginButton, "field 'noLoginButton'", TextView.class);
    noLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNoLoginButtonClicked();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.playTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'playTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_button, "method 'onEmailButtonClicked'");
    emailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmailButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target was nulled by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noLoginButton = null;
    target.topTitle = null;
    target.playTitle = null;

    noLoginButtonView.setOnClickListener(null);
    noLoginButtonView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
  }
}
