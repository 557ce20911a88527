package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult (billing stand-in): the response code of a billing call.
 */
public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
