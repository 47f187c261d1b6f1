/* Stand-in for the billing wrapper's purchase record, made from a Play billing Purchase. */
package com.yifants.sdk.purchase;

import com.android.billingclient.api.Purchase;

public class GooglePurchase {
    private final Purchase purchase;

    public GooglePurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public String toString() {
        return "GooglePurchase" + purchase.getSkus();
    }
}
