/*
 * Delivers a BillingResult with the raw list from a purchase history query.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesListener {
    void onPurchaseHistoryLoaded(BillingResult billingResult, List list);
}
