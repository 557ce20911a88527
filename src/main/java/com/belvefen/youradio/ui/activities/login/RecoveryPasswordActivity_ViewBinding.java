/*
 * Butter Knife binding for RecoveryPasswordActivity. It assigns the email field and the recovery
 * button from source to the activity; unbind nulls them and throws on a second call.
 */
package com.belvefen.youradio.ui.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class RecoveryPasswordActivity_ViewBinding implements Unbinder {
  private RecoveryPasswordActivity target;

  public RecoveryPasswordActivity_ViewBinding(RecoveryPasswordActivity target, View source) {
    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    // Both lookups are required, so a missing id or a view of another type throws at bind time.
    target.recoveryButton = Utils.findRequiredViewAsType(source, R.id.button_recovery, "field 'recoveryButton'", Button.class);
  }

  @Override
  public void unbind() {
    RecoveryPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.recoveryButton = null;
  }
}
