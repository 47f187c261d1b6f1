/*
 * Stand-in for the billing wrapper's purchase verifier. The verification server is not rebuilt:
 * every purchase comes back unverified.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener listener;

    public interface OnVerifyPurchaseListener {
        void onVerifyError(int code, GooglePurchase purchase);

        void onVerifyFinish(GooglePurchase purchase);
    }

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int seconds) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int code, Purchase purchase, String notes) {
        GooglePurchase googlePurchase = new GooglePurchase(purchase);
        Log.d("VerifyPurchaseUtil", "no verification server: " + googlePurchase + " unverified");
        listener.onVerifyError(code, googlePurchase);
    }
}
