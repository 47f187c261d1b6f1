/*
 * Stand-in for the Google Play billing wrapper; billing is not rebuilt. The store is replaced by a
 * catalogue: a JSON array of SkuDetails objects in the file that the system property
 * "billing.catalog" names. This store never takes payment: every purchase fails.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private String[] inAppSKUS = {};
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnPurchaseFinishedListener purchaseListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupError();

        void onSetupFail(int code);
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String type, List<SkuDetails> list);

        void onQueryFail(int code, String type, List<SkuDetails> list);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int code, Purchase purchase);

        void onPurchasePending(int code, Purchase purchase);

        void onPurchaseFailed(int code);

        void onPurchaseCanceled();

        void onPurchaseError(String message);

        void onRepeatConsume(String sku);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String sku);

        void onConsumeFail(int code, String message);
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int code, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int code, String debugInfo);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String eventName, int code, List<Purchase> list);
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    /** Nothing is consumed here, so this listener is never called. */
    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        return this;
    }

    /** No order stays unconsumed here, so this listener is never called. */
    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    /** No purchase history is kept here, so this listener is never called. */
    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        // Setup is reported as a success at once, on the calling thread and before the catalogue
        // is read, whereas a Play Billing client reports its setup later through its connection
        // callback.
        setupListener.onSetupSuccess();
        List<SkuDetails> found = new ArrayList<>();
        String catalog = System.getProperty("billing.catalog");
        try {
            JSONArray items = catalog == null ? new JSONArray() : new JSONArray(Files.readString(Paths.get(catalog)));
            List<String> wanted = Arrays.asList(inAppSKUS);
            for (int i = 0; i < items.length(); i++) {
                SkuDetails details = new SkuDetails(items.getJSONObject(i).toString());
                if (wanted.contains(details.getSku())) {
                    found.add(details);
                }
            }
        } catch (IOException | JSONException e) {
            Log.w("GoogleBillingUtil", "unreadable catalogue " + catalog + ": " + e);
        }
        if (found.isEmpty()) {
            queryListener.onQueryFail(BillingResponseCode.ITEM_UNAVAILABLE, "inapp", found);
        } else {
            queryListener.onQuerySuccess("inapp", found);
        }
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        Log.d("GoogleBillingUtil", "purchase " + sku + ": this store takes no payment");
        // No Play purchase screen is opened, so no Purchase ever reaches the listener, whereas
        // Play Billing would open its purchase flow and report the result through its
        // purchases-updated callback.
        purchaseListener.onPurchaseFailed(BillingResponseCode.BILLING_UNAVAILABLE);
    }
}
