/*
 * Lets the user type a voucher code, forced to capitals, and submits it from the save menu item as
 * an ApplyVoucherRequest with the activity itself as the listener. A success shows a toast for the
 * returned VoucherInfo and closes the screen. A failure keeps the screen open and shows a message
 * chosen from the HTTP status. A clear icon appears at the field's right end while it has text,
 * and a touch there empties the field.
 */
package com.belvefen.youradio.ui.activities;

import app.api.request.ApplyVoucherRequest;
import app.api.request.BaseRequest;
import app.ui.listener.LoadingDialog;
import app.ui.listener.RequestServiceController;
import app.util.AppUtils;
import app.util.UserPrefs;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.VoucherInfo;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.net.HttpURLConnection;
import java.text.DateFormat;

import retrofit.RetrofitError;

public class VoucherActivity extends BaseActivity implements
        RequestListener {

    @BindView(R.id.voucher_edit_text)
    EditText mVoucherEditText;
    @BindView(R.id.error_text)
    TextView errorText;

    private LoadingDialog mLoadingDialog;

    private final RequestServiceController requestServiceController = new RequestServiceController();

    /**
     * 400 maps to the "enter a code" text and 404 to "not recognized". Any other status, or an
     * error without a response such as a network failure, gives the generic error.
     */
    public static int getErrorMessageResId(SpiceException ex) {
        final RetrofitError error = BaseRequest.getRetrofitError(ex);

        if (error != null && error.getResponse() != null) {
            switch (error.getResponse().getStatus()) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    return R.string.please_enter_a_voucher_code;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    return R.string.voucher_was_not_recognized;
            }
        }
        return R.string.error;
    }

    /**
     * Index 2 of getCompoundDrawables is the right drawable, the one onTextChanged sets. With a
     * 600 px wide field, a 48 px icon and a 40 px dpToPx margin, a lift at x >= 512 clears the
     * text and consumes the event. Any other event returns false, so normal editing still works.
     */
    private boolean onClearIconTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mVoucherEditText.getCompoundDrawables()[2] != null
                    && mVoucherEditText.getCompoundDrawables()[2].getBounds() != null) {
                if (event.getX()
                        >= (mVoucherEditText.getWidth()
                        - mVoucherEditText.getCompoundDrawables()[2].getBounds()
                        .width()
                        - AppUtils.dpToPx(20, this))) {
                    mVoucherEditText.setText("");
                    mVoucherEditText.clearFocus();
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the screen when the user is still not logged in after the activity for request
        // code 0 returns.
        if (requestCode == 0 && !UserPrefs.isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);

        mLoadingDialog = new LoadingDialog(this);
        requestServiceController.startService(this);

        mVoucherEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mVoucherEditText.setOnTouchListener((v, event) -> onClearIconTouch(v, event));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.save_and_cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        requestServiceController.stopService();
        mLoadingDialog.dismissSafely();
        super.onDestroy();
    }

    @Override
    public void onRequestFailure(final SpiceException spiceException) {
        // The dialog is dismissed first so the error text is visible, and the entered code stays
        // for correction.
        mLoadingDialog.dismiss();
        errorText.setText(getErrorMessageResId(spiceException));
    }

    @Override
    public void onRequestSuccess(final Object result) {
        // The cast holds because this activity only executes ApplyVoucherRequest with itself as
        // listener.
        onVoucherApplied((VoucherInfo) result);
    }

    private boolean isInputValid(final String input) {
        // Clears a previous error before checking; input of only spaces passes as non-empty.
        mVoucherEditText.setError(null);

        if (TextUtils.isEmpty(input)) {
            mVoucherEditText.setError(getString(R.string.please_enter_a_voucher_code));
            mVoucherEditText.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.a_menu_save_button) {
            final String input = mVoucherEditText.getText().toString();

            if (!isInputValid(input)) {
                // Invalid input consumes the click without sending anything.
                return true;
            }
            mLoadingDialog.show();
            requestServiceController.getServiceManager().execute(new ApplyVoucherRequest(input), this);
        }

        return super.onOptionsItemSelected(item);
    }

    public void onVoucherApplied(final VoucherInfo info) {
        mLoadingDialog.dismiss();

        // subscription_exists selects a fixed message; otherwise serviceValidity is formatted in
        // the default-locale date style.
        String text = info.subscription_exists ? getString(R.string.voucher_subscription_exists)
                : getString(R.string.voucher_subscription_added, DateFormat.getDateInstance().format(info.serviceValidity));

        Toast.makeText(this, text, Toast.LENGTH_LONG)
                .show();
        finish();
    }


    @OnTextChanged(R.id.voucher_edit_text)
    void onTextChanged(CharSequence charSequence) {
        // Toggling the drawable also switches onClearIconTouch on and off, since it finds no right
        // drawable while the field is empty.
        if (!charSequence.toString().isEmpty()) {
            mVoucherEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_input, 0);

        } else {
            mVoucherEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestServiceController.startService(this);
    }
}
