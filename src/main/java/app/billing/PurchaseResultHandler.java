/*
 * Checks the result of a purchase activity. The service must be connected, the result must be
 * RESULT_OK, data must be non-null with response code 0 and both purchase extras, and the JSON
 * must parse. The signature must also pass SignatureVerifier with the configured public key. Only
 * then does it return true; each failed check logs and returns false. Instances are built through
 * Builder, which takes the activity and key up front and the listener optionally. purchase starts
 * nothing and always returns false.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.iab.PurchaseListener;
import app.util.Logger;

import org.json.JSONException;

public class PurchaseResultHandler extends BillingServiceBase {

    private final Activity activity;
    private final String publicKey;
    private String expectedItemType;

    /**
     * The listener is null unless setListener was called on the builder. The base constructor runs
     * before activity and publicKey are assigned here.
     */
    private PurchaseResultHandler(Builder builder) {
        super(builder.getActivity(builder), builder.getListener(builder));

        activity = builder.getActivity(builder);
        publicKey = builder.getPublicKey(builder);
    }

    public static class Builder {

        private final Activity activity;
        private final String publicKey;

        private PurchaseListener listener;

        public Builder(@NonNull Activity activity, @NonNull String publicKey) {
            // Explicit checks back up the @NonNull annotations, which are not enforced at runtime.
            if (activity == null) {
                throw new IllegalArgumentException("activity == null");
            }
            if (publicKey == null) {
                throw new IllegalArgumentException("base64EncodedPublicKey == null");
            }
            this.activity = activity;
            this.publicKey = publicKey;
        }

        /**
         * Static accessors that take the builder as an argument let the private constructor read
         * its fields.
         */
        static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        static String getPublicKey(Builder builder) {
            return builder.publicKey;
        }

        static PurchaseListener getListener(Builder builder) {
            return builder.listener;
        }

        public PurchaseResultHandler build() {
            return new PurchaseResultHandler(this);
        }

        public Builder setListener(@NonNull PurchaseListener listener) {
            this.listener = listener;
            return this;
        }
    }

    @Override
    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // When the service is not bound, this returns false before any other check or log.
        if (!isConnected()) {
            return false;
        }

        if (resultCode != Activity.RESULT_OK) {
            Logger.logError("BillingHelper", "Invalid result code: " + resultCode);
            return false;
        }

        if (data == null) {
            Logger.logError("BillingHelper", "Null data in IAB activity result.");
            return false;
        }

        // A missing RESPONSE_CODE counts as 0 and passes the next check. A code of an unexpected
        // type throws out of this method instead of returning false.
        int responseCode = getResponseCode(data);

        if (responseCode != 0) {
            Logger.logError("BillingHelper", "Invalid response code: " + responseCode);
            return false;
        }

        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        Logger.logDebug("BillingHelper", "Successful result code from purchase activity.");
        Logger.logDebug("BillingHelper", "Purchase data: " + purchaseData);
        Logger.logDebug("BillingHelper", "Data signature: " + signature);
        Logger.logDebug("BillingHelper", "Extras: " + data.getExtras());

        Logger.logDebug("BillingHelper", "Expected item type: " + expectedItemType);

        if (purchaseData == null || signature == null) {
            Logger.logError("BillingHelper", "BUG: either purchaseData or dataSignature is null.");
            Logger.logDebug("BillingHelper", "Extras: " + data.getExtras().toString());
            return false;
        }

        try {
            // Parsing comes before verification, so malformed JSON is reported as a parse failure.
            // The parsed productId is used only in the failure log.
            PurchaseInfo purchase = new PurchaseInfo(purchaseData, signature);

            // Verify signature.
            if (!SignatureVerifier.verifyPurchase(publicKey, purchaseData, signature)) {
                Logger.logError("BillingHelper", "Purchase signature verification FAILED for sku " + purchase.productId);
                return false;
            } else {
                Logger.logDebug("BillingHelper", "Purchase signature successfully verified.");
                return true;
            }
        } catch (JSONException e) {
            Logger.logError("BillingHelper", "Failed to parse purchase data.");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean purchase(String sku, String itemType, String extraData, int resultCode) {
        return false;
    }
}
