/*
 * Fills the progress dialog's loading field by id lookup in the dialog's view and clears it on
 * unbind. A missing or mistyped view throws during lookup, and calling unbind twice throws.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class YouradioProgressDialog_ViewBinding implements Unbinder {
  private YouradioProgressDialog target;

  public YouradioProgressDialog_ViewBinding(YouradioProgressDialog target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    YouradioProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
  }
}
