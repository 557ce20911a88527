/*
 * Binds a VoucherFragment to views in an inflated layout. It stores the voucher edit text and
 * error text in the fragment's fields, forwards each text change to the fragment's onTextChanged,
 * and routes debounced done-button clicks to clickDone. unbind reverses every step and may run
 * once only; a second call throws.
 */
package com.belvefen.youradio.ui.fragments.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class VoucherFragment_ViewBinding implements Unbinder {
    private VoucherFragment fragment;
    private View editTextView;
    private View doneView;
    private TextWatcher textWatcher;

    public VoucherFragment_ViewBinding(final VoucherFragment voucherFragment, View view) {
        this.fragment = voucherFragment;
        // Fails with an exception if the id is missing from the layout; the description string
        // names the field and method in that error.
        View editText = Utils.findRequiredView(view, R.id.voucherEditText, "field 'mVoucherEditText' and method 'onTextChanged'");
        voucherFragment.mVoucherEditText = Utils.castView(editText, R.id.voucherEditText, "field 'mVoucherEditText'", EditText.class);
        // Kept so that unbind can remove the watcher from this same view after the fragment's
        // field has been cleared.
        editTextView = editText;
        // Held in a field because removeTextChangedListener needs the exact instance that was
        // added.
        this.textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only this callback is forwarded, and it passes the whole current text; the
                // before and after callbacks do nothing.
                voucherFragment.onTextChanged(charSequence);
            }
        };
        ((TextView) editText).addTextChangedListener(this.textWatcher);
        voucherFragment.errorText = Utils.findRequiredViewAsType(view, R.id.voucherErrorTextView, "field 'errorText'", TextView.class);
        View doneButton = Utils.findRequiredView(view, R.id.voucherDoneButton, "method 'clickDone'");
        doneView = doneButton;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not run clickDone twice.
        doneButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                voucherFragment.clickDone();
            }
        });
    }

    @Override
    public void unbind() {
        VoucherFragment voucherFragment = fragment;
        // A null fragment means the bindings were already cleared.
        if (voucherFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so any later call hits the check above instead of
        // touching released views.
        this.fragment = null;
        voucherFragment.mVoucherEditText = null;
        voucherFragment.errorText = null;
        ((TextView) this.editTextView).removeTextChangedListener(this.textWatcher);
        this.textWatcher = null;
        this.editTextView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
