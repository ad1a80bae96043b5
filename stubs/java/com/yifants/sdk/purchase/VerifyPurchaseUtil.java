/*
 * Stand-in for the ad SDK's purchase verification (its verification server cannot be reached
 * here): every order is refused through onVerifyError.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final String TAG = "VerifyPurchaseUtil";
    /** Reported when the order could not be checked with a server. */
    public static final int VERIFY_UNAVAILABLE = -1;
    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();

    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int times) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase) {
        GooglePurchase googlePurchase = new GooglePurchase(purchase);
        Log.d(TAG, "verifyPurchase " + googlePurchase.getOrderId() + ": refused, no verification server");
        if (listener != null) {
            listener.onVerifyError(VERIFY_UNAVAILABLE, googlePurchase);
        }
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int responseCode, GooglePurchase purchase);
    }
}
