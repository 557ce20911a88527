/*
 * Assigns BuyFragment's activation-key button from the inflated view as a required Button and
 * clears it on unbind.
 */
package com.belvefen.youradio.ui.fragments.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class BuyFragment_ViewBinding implements Unbinder {
  private BuyFragment target;

  public BuyFragment_ViewBinding(BuyFragment target, View source) {
    this.target = target;

    target.mActivationKey = Utils.findRequiredViewAsType(source, R.id.activation_key, "field 'mActivationKey'", Button.class);
  }

  @Override
  public void unbind() {
    BuyFragment target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivationKey = null;
  }
}
