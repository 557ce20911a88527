package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.BillingCallback;
import billing.ProductParams;
import billing.Purchase;
import billing.PurchaseListener;
import billing.PurchasesCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (billing stand-in). It answers unpaid: the account owns
 * nothing, and a purchase flow ends cancelled without a purchase. Only a test's own call
 * (addPurchaseForTest, approveNextPurchaseForTest) can make it report a purchase. Purchases are the
 * purchase JSON that app.billing.PurchaseInfo reads. Callbacks run before the call returns.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The store account's purchases (all "inapp"), as purchase JSON. */
    private static final List<JSONObject> owned = new ArrayList<>();
    private static String approvedToken;

    private final PurchasesCallback purchasesUpdated;
    private boolean ready;

    /**
     * The real client reaches the store through context; the stand-in's store is in this process.
     */
    public BillingClient(Context context, PurchasesCallback purchasesUpdated) {
        this.purchasesUpdated = purchasesUpdated;
    }

    /** For tests only: the account owns productId, bought earlier with purchaseToken. */
    public static synchronized void addPurchaseForTest(String productId, String purchaseToken) {
        owned.add(purchaseJson(productId, purchaseToken));
    }

    /** For tests only: the next purchase flow ends with a purchase that has purchaseToken. */
    public static synchronized void approveNextPurchaseForTest(String purchaseToken) {
        approvedToken = purchaseToken;
    }

    /** For tests only: the account owns nothing and no flow is approved. */
    public static synchronized void resetForTest() {
        owned.clear();
        approvedToken = null;
    }

    public void startConnection(BillingCallback listener) {
        ready = true;
        listener.onPurchaseResult(result(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(ProductParams params, PurchasesCallback callback) {
        if (!ready) {
            callback.onPurchasesLoaded(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        List<String> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (BillingClient.class) {
                for (JSONObject purchase : owned) {
                    purchases.add(purchase.toString());
                }
            }
        }
        callback.onPurchasesLoaded(result(BillingResponseCode.OK), purchases);
    }

    /**
     * Runs the purchase flow for productId; its outcome goes to the PurchasesCallback given to the
     * constructor.
     */
    public BillingResult launchBillingFlow(Activity activity, String productId) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        JSONObject bought = null;
        int code;
        synchronized (BillingClient.class) {
            if (findOwned("productId", productId) != null) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else if (approvedToken != null) {
                bought = purchaseJson(productId, approvedToken);
                owned.add(bought);
                approvedToken = null;
                code = BillingResponseCode.OK;
            } else {
                code = BillingResponseCode.USER_CANCELED;
            }
        }
        List<String> purchases = new ArrayList<>();
        if (bought != null) {
            purchases.add(bought.toString());
        }
        purchasesUpdated.onPurchasesLoaded(result(code), purchases);
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(Purchase params, PurchaseListener listener) {
        JSONObject purchase;
        synchronized (BillingClient.class) {
            purchase = findOwned("purchaseToken", params.getToken());
            if (purchase != null) {
                put(purchase, "acknowledged", true);
            }
        }
        listener.onPurchaseResult(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    private static JSONObject findOwned(String key, String value) {
        for (JSONObject purchase : owned) {
            if (purchase.optString(key).equals(value)) {
                return purchase;
            }
        }
        return null;
    }

    private static JSONObject purchaseJson(String productId, String purchaseToken) {
        JSONObject json = new JSONObject();
        put(json, "productId", productId);
        put(json, "purchaseToken", purchaseToken);
        put(json, "purchaseTime", System.currentTimeMillis());
        put(json, "purchaseState", 0);
        put(json, "acknowledged", false);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, null);
    }
}
