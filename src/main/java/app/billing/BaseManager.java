package app.billing;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.util.Logger;

import billing.BillingCallback;
import billing.ProductParams;
import billing.Purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the connection to the store's billing client and hands every owned purchase to the
 * subclass: handlePurchase for one already acknowledged, handlePurchaseAsync for a new one. A
 * handled purchase is acknowledged to the store.
 */
public abstract class BaseManager {

    private static final String TAG = "BillingManager";

    protected final Context context;

    private final BillingClient billingClient;

    protected BaseManager(@NonNull Application application) {
        this.context = application;
        // Purchases bought through a flow arrive here like the ones a query returns.
        billingClient = new BillingClient(application, (result, purchases) -> onPurchasesLoaded(result, purchases, true));
    }

    public void connect() {
        if (billingClient.isReady()) {
            return;
        }
        billingClient.startConnection(new BillingCallback() {
            @Override
            public void onPurchaseResult(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onBillingUpdated(false);
                    queryPurchases(false);
                } else {
                    Logger.logError(TAG, "Billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onServiceDisconnected() {
                Logger.logWarning(TAG, "Billing service disconnected");
            }
        });
    }

    public void disconnect() {
        billingClient.endConnection();
    }

    /**
     * Asks the store for the owned purchases and handles each; refresh is passed on to the
     * update callbacks.
     */
    public void queryPurchases(boolean refresh) {
        ProductParams params = ProductParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(params, (result, purchases) -> onPurchasesLoaded(result, purchases, refresh));
    }

    private void onPurchasesLoaded(BillingResult result, List purchases, boolean refresh) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.logError(TAG, "Purchases not loaded: " + result.getResponseCode());
            return;
        }
        for (Object purchase : purchases) {
            try {
                JSONObject json = new JSONObject((String) purchase);
                CompletionCallback callback = () -> onPremiumUpdated(refresh);
                if (json.optBoolean("acknowledged")) {
                    handlePurchase(json.optString("productId"), (String) purchase, callback);
                } else {
                    handlePurchaseAsync(json.optString("productId"), (String) purchase, callback);
                }
            } catch (JSONException e) {
                Logger.logError(TAG, "Invalid purchase data: " + purchase);
            }
        }
    }

    /**
     * Called once the billing client is set up.
     */
    protected void onBillingUpdated(boolean refresh) {
    }

    /**
     * Called after a purchase has been handled.
     */
    protected void onPremiumUpdated(boolean refresh) {
    }

    /**
     * itemType holds the purchase JSON; a purchase the store has not seen acknowledged yet is
     * acknowledged now.
     */
    protected void onPurchaseHandled(String itemId, String itemType, CompletionCallback callback) {
        try {
            JSONObject json = new JSONObject(itemType);
            if (!json.optBoolean("acknowledged") && billingClient.isReady()) {
                Purchase params = Purchase.newBuilder().setToken(json.optString("purchaseToken")).build();
                billingClient.acknowledgePurchase(params, result ->
                        Logger.logDebug(TAG, "Purchase " + itemId + " acknowledged: " + result.getResponseCode()));
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "Invalid purchase data: " + itemType);
        }
    }

    protected void handlePurchase(String itemId, String itemType, CompletionCallback callback) {
    }

    protected void handlePurchaseAsync(String itemId, String itemType, CompletionCallback callback) {
    }

    protected interface CompletionCallback {
        void onCompleted();
    }
}
