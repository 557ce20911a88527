/*
 * Receives purchase results and billing service disconnect notices.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingCallback {
    void onPurchaseResult(BillingResult billingResult);

    void onServiceDisconnected();
}
