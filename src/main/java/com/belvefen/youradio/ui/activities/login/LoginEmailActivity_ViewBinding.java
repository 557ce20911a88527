/*
 * Butter Knife binding for LoginEmailActivity. The constructor looks up the email and password
 * fields and both buttons in source and assigns them to the activity. No click handlers are
 * attached here because the activity registers itself as listener in onCreate. unbind nulls those
 * fields and throws if it is called twice.
 */
package com.belvefen.youradio.ui.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  private LoginEmailActivity target;

  public LoginEmailActivity_ViewBinding(LoginEmailActivity target, View source) {
    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'loginButton'", Button.class);
    // The recovery button field is bound from the button_register id and typed as TextView. A view
    // of another type fails the required cast.
    target.recoveryButton = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'recoveryButton'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.recoveryButton = null;
  }
}
