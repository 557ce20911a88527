/*
 * Single callback delivering the BillingResult of a purchase attempt.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface PurchaseListener {
    void onPurchaseResult(BillingResult billingResult);
}
