/*
 * Immutable pair of a BillingResult and a raw List. The list reference is stored and returned as
 * given, so changes made to it elsewhere show through getSkus.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesResult {
    private final List skus;
    private final BillingResult result;

    public PurchasesResult(BillingResult billingResult, List list) {
        this.skus = list;
        this.result = billingResult;
    }

    public final BillingResult getResult() {
        return this.result;
    }

    public final List getSkus() {
        return this.skus;
    }
}
