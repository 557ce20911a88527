/*
 * Delivers a BillingResult together with a raw List of loaded purchases.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesCallback {
    void onPurchasesLoaded(BillingResult billingResult, List list);
}
