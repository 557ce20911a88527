/*
 * A full-screen dialog that sells the premium subscription. Once the view exists, it binds the
 * activation-key button, wires the buy button and then builds the billing client. A buy tap checks
 * login, billing readiness and a stored user id, in that order, before it launches the
 * subscription purchase with request code 1001. The result returns through onActivityResult, which
 * hands it to the billing client; on success it marks premium, starts the premium service with the
 * purchase token and dismisses. Dismissal reopens the profile dialog when the fragment was created
 * with isProfile true, and onDestroy releases the billing client.
 */
package com.belvefen.youradio.ui.fragments.profile;

import app.billing.BillingServiceBase;
import app.billing.PurchaseInfo;
import app.billing.PurchaseResultHandler;
import app.premium.PremiumPrefs;
import app.util.UserPrefs;
import app.util.AppUtils;

import app.iab.ActivityResultHandler;
import app.iab.PurchaseListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.common.Const;
import com.belvefen.youradio.io.service.PremiumIntentService;
import com.belvefen.youradio.ui.activities.login.LoginActivity;

public class BuyFragment extends DialogFragment {

    /**
     * Assigned only in setupBilling, called from onViewCreated, so it is null until the view
     * exists; launchPurchase, onActivityResult and onDestroy all read it.
     */
    private ActivityResultHandler billingClient;

    private Button buyButton;

    private void setupBilling() {
        // Builds the client from the activity and the billing public key in Const; purchase
        // outcomes are read in onActivityResult rather than through this listener.
        billingClient = new PurchaseResultHandler.Builder(getActivity(), Const.billingPublicKey)
                .setListener(new PurchaseListener() {
                })
                .build();
    }

    /**
     * Reached only after the billing client reports success for request 1001. The premium flag is
     * set locally before the token goes to PremiumIntentService. dismiss() then fires onDismiss,
     * which may reopen the profile dialog.
     */
    private void onPurchaseSuccess(PurchaseInfo purchaseInfo) {
        PremiumPrefs.setPremium(true);
        PremiumIntentService.start(getContext(), purchaseInfo.purchaseToken);
        AppUtils.showShortToast(getContext(), getString(R.string.msg_purchase_successful));
        dismiss();
    }

    private void setupButtons(View view) {
        buyButton = view.findViewById(R.id.buy_button);
        buyButton.setText(R.string.go_premium_go);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static startPurchase, which only calls launchPurchase on this
                // fragment.
                startPurchase(BuyFragment.this);
            }
        });

        // mActivationKey is bound by ButterKnife.bind in onViewCreated before setupButtons runs,
        // so it is non-null here.
        mActivationKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voucher dialog is shown on the same fragment manager first, then this dialog
                // closes itself.
                VoucherFragment.newInstance().show(BuyFragment.this.getFragmentManager(), "voucher_dialog");
                dismiss();
            }
        });
    }

    /**
     * Three guards run in order, and each one ends the tap without a purchase: no login opens
     * LoginActivity, an unready client shows a toast, and an empty user id shows a toast. Only
     * after all three pass is the "subs" purchase of the premium SKU launched, tagged with the
     * user id and request code 1001.
     */
    private void launchPurchase() {
        if (!UserPrefs.isLoggedIn()) {
            // Request code 7 is not matched in onActivityResult, so after logging in the user has
            // to tap buy again.
            startActivityForResult(new Intent(getContext(), LoginActivity.class),
                    7);
            return;
        }

        if (!billingClient.isReady()) {
            AppUtils.showShortToast(getContext(), getString(R.string.msg_billing_not_initialized));
            return;
        }

        String userId = UserPrefs.getUserId();

        // TextUtils.isEmpty treats both null and "" as user data not ready.
        if (TextUtils.isEmpty(userId)) {
            AppUtils.showShortToast(getContext(), getString(R.string.msg_user_data_not_ready));
            return;
        }

        // try to launch the purchase flow right away
        boolean launched = billingClient.purchase(
                Const.premiumSkuId, "subs",
                userId,
                1001);

        // if purchase flow was not launched, show an error
        if (!launched) {
            AppUtils.showShortToast(getContext(), getString(R.string.msg_billing_not_initialized2));
        }
    }

    /**
     * The style is set in the constructor so it is in place before the dialog is created.
     */
    public BuyFragment() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @BindView(R.id.activation_key)
    Button mActivationKey;

    /**
     * isProfile is read back in onDismiss to decide whether the profile dialog is shown again.
     */
    public static BuyFragment newInstance(boolean isProfile) {
        Bundle args = new Bundle();

        args.putBoolean("isProfile", isProfile);

        BuyFragment fragment = new BuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragments_edit_profile_buy,
                container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 matches the request code given to purchase. Any other code only reaches
        // super.
        if (requestCode == 1001) {
            // The billing client consumes the result first, and parsePurchase reads the same
            // intent only when it reports success.
            boolean success = billingClient.handleActivityResult(requestCode, resultCode, data);

            if (success) {
                PurchaseInfo purchaseInfo = BillingServiceBase.parsePurchase(data);
                onPurchaseSuccess(purchaseInfo);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        getDialog().setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();

        Resources resources = getResources();
        // Both sides are 500dp converted to pixels. At density 2.0 the window becomes 1000 x 1000
        // px; the int cast drops any fraction.
        float xWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
        float yHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());

        layoutParams.width = (int) xWidth;
        layoutParams.height = (int) yHeight;

        getDialog().getWindow().setAttributes(layoutParams);

        // Must follow ButterKnife.bind because setupButtons uses the bound mActivationKey.
        setupButtons(view);

        setupBilling();
    }

    static void startPurchase(BuyFragment buyFragment) {
        buyFragment.launchPurchase();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Without arguments or a fragment manager, no profile dialog follows.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isProfile", false) && getFragmentManager() != null)
                ProfileFragment.newInstance().show(getFragmentManager(), "profile_dialog");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the client before the fragment's own teardown.
        billingClient.release();
        super.onDestroy();
    }
}
