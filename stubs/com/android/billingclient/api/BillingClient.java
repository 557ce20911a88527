package com.android.billingclient.api;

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
 * nothing. Only a test's own call (addPurchaseForTest) can make it report a purchase. Purchases are
 * the purchase JSON that app.billing.PurchaseInfo reads. Callbacks run before the call returns.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The store account's purchases (all "inapp"), as purchase JSON. */
    private static final List<JSONObject> owned = new ArrayList<>();
    private boolean ready;

    /**
     * The real client reaches the store through context and reports new purchases to
     * purchasesUpdated; the stand-in's store is in this process and sells nothing.
     */
    public BillingClient(Context context, PurchasesCallback purchasesUpdated) {
    }

    /** For tests only: the account owns productId, bought earlier with purchaseToken. */
    public static synchronized void addPurchaseForTest(String productId, String purchaseToken) {
        owned.add(purchaseJson(productId, purchaseToken));
    }

    /** For tests only: the account owns nothing. */
    public static synchronized void resetForTest() {
        owned.clear();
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

    public void acknowledgePurchase(Purchase params, PurchaseListener listener) {
        JSONObject purchase;
        synchronized (BillingClient.class) {
            purchase = findOwned(params.getToken());
            if (purchase != null) {
                put(purchase, "acknowledged", true);
            }
        }
        listener.onPurchaseResult(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    private static JSONObject findOwned(String purchaseToken) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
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
        return new BillingResult(code);
    }
}
