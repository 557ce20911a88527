/*
 * Connects VoucherActivity's edit field and error text to views by id and forwards each text
 * change in the field to its onTextChanged. unbind detaches the watcher and clears the fields, and
 * it may run only once.
 */
package com.belvefen.youradio.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  private View voucherEditTextView;

  /**
   * Kept so unbind removes this exact watcher instance from the field.
   */
  private TextWatcher textWatcher;

  public VoucherActivity_ViewBinding(VoucherActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voucher_edit_text, "field 'mVoucherEditText' and method 'onTextChanged'");
    target.mVoucherEditText = Utils.castView(view, R.id.voucher_edit_text, "field 'mVoucherEditText'", EditText.class);
    voucherEditTextView = view;
    // Only onTextChanged is forwarded; the before and after callbacks stay empty.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherActivity target = this.target;
    // A second unbind throws instead of acting on fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoucherEditText = null;
    target.errorText = null;

    ((TextView) voucherEditTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    voucherEditTextView = null;
  }
}
