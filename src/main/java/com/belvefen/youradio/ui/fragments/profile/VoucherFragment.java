/*
 * Takes a voucher code in a full-screen dialog and applies it through ApplyVoucherRequest. The
 * fragment is its own request listener: a failure writes a message into the error text under the
 * field, and a success shows a long toast and dismisses. Editing the field clears the error. The
 * SpiceManager runs between onStart and onStop.
 */
package com.belvefen.youradio.ui.fragments.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.VoucherInfo;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.VoucherActivity;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.api.request.ApplyVoucherRequest;

import java.text.DateFormat;

/**
 * Dialog twin of VoucherActivity: applies a voucher code, which makes the user premium.
 */
public class VoucherFragment extends DialogFragment implements RequestListener<VoucherInfo> {

    private final SpiceManager spiceManager = new SpiceManager(RequestService.class);

    @BindView(R.id.voucherEditText)
    EditText mVoucherEditText;
    @BindView(R.id.voucherErrorTextView)
    TextView errorText;

    public static VoucherFragment newInstance() {
        return new VoucherFragment();
    }

    public VoucherFragment() {
        // The style is set in the constructor so it is in place before the dialog is created: no
        // title bar and a full-screen theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voucher, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // AllCaps upper-cases typed or pasted letters, so a code entered as abc12 is sent as
        // ABC12.
        mVoucherEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!spiceManager.isStarted()) {
            spiceManager.start(getContext());
        }
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @OnTextChanged(R.id.voucherEditText)
    void onTextChanged(CharSequence text) {
        // Clears any shown error as soon as the code changes.
        errorText.setText(null);
    }

    @OnClick(R.id.voucherDoneButton)
    void clickDone() {
        String code = mVoucherEditText.getText().toString();
        // Empty input is rejected here without a request. Text of only spaces is not empty, so it
        // is sent.
        if (TextUtils.isEmpty(code)) {
            errorText.setText(R.string.please_enter_a_voucher_code);
            return;
        }
        spiceManager.execute(new ApplyVoucherRequest(code), this);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // The exception is mapped to a string resource through VoucherActivity, so both screens
        // show the same messages.
        errorText.setText(VoucherActivity.getErrorMessageResId(spiceException));
    }

    @Override
    public void onRequestSuccess(VoucherInfo info) {
        // If a subscription already existed, no date is shown; otherwise serviceValidity is
        // formatted in the device's default date style.
        String text = info.subscription_exists ? getString(R.string.voucher_subscription_exists)
                : getString(R.string.voucher_subscription_added, DateFormat.getDateInstance().format(info.serviceValidity));
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        // Dismissed only on success, so after a failure the dialog stays open with the error for
        // another try.
        dismiss();
    }
}
