/*
 * Stand-in for the ad SDK's purchase record (the SDK is not served here): the order id and the
 * product of a Play Billing purchase.
 */
package com.yifants.sdk.purchase;

import com.android.billingclient.api.Purchase;

public class GooglePurchase {
    private final Purchase purchase;

    public GooglePurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getOrderId() {
        return purchase.getOrderId();
    }

    public String getProductId() {
        return purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
    }
}
