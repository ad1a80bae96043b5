/*
 * Stand-in for the ad SDK's Google Play billing helper (Play Billing is not served here). There is
 * no store: setup answers that billing is unavailable and every purchase answers unpaid. Calls are
 * logged under the tag GoogleBillingUtil.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Every setter returns the one shared instance, so calls chain. Only the setup and purchase
 * listeners are kept; the other listeners and settings are dropped. build calls onSetupFail(3) at
 * once, so the setup listener must be set before build or no one hears of it. purchaseInApp
 * likewise calls onPurchaseFailed(3) and never onPurchaseCompleted.
 */
public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    /** Play Billing's response code for a device or account without billing. */
    public static final int BILLING_UNAVAILABLE = 3;
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] inAppSKUS) {
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] subsSKUS) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        Log.d(TAG, "startSetup: billing unavailable");
        if (onStartSetupFinishedListener != null) {
            onStartSetupFinishedListener.onSetupFail(BILLING_UNAVAILABLE);
        }
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        Log.d(TAG, "purchaseInApp " + sku + ": unpaid");
        if (onPurchaseFinishedListener != null) {
            onPurchaseFinishedListener.onPurchaseFailed(BILLING_UNAVAILABLE);
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetails);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int totalSize, List<GooglePurchase> purchaseList);

        void onQueryUnConsumeFail(int responseCode, String errorMsg);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchasesList);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchaseFailed(int responseCode);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseError(String generalErrors);

        void onPurchaseCanceled();
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }
}
