/*
 * Wires RegisterActivity's fields and click handlers to views found in source, and undoes this in
 * unbind. The constructor fills the email and password fields and the register button. It keeps
 * the two clickable views so unbind can detach their listeners. Each click goes through a
 * debouncing listener to the activity's method.
 */
package com.belvefen.youradio.ui.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

/**
 * ButterKnife binding for RegisterActivity: the two input fields, the register button and the
 * password-recovery link.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerButtonView;

  private View recoveryButtonView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.button_register, "field 'mRegistrationButton' and method 'onRegisterButtonClicked'");
    target.mRegistrationButton = Utils.castView(view, R.id.button_register, "field 'mRegistrationButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegisterButtonClicked();
      }
    });
    // The view with id button_login triggers onRecoveryClicked; no field is bound to it.
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onRecoveryClicked'");
    recoveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecoveryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mRegistrationButton = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    recoveryButtonView.setOnClickListener(null);
    recoveryButtonView = null;
  }
}
