/*
 * Stand-in for the ad SDK's ad callbacks (the SDK is not served here).
 */
package com.yifants.sdk;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

public abstract class AdListener {
    public abstract void onAdLoadSucceeded(AdBase adObject);

    public abstract void onAdNoFound(AdBase adObject);

    public abstract void onAdError(AdBase adObject, String error, Exception exception);

    public abstract void onAdShow(AdBase adObject);

    public void onRewarded(AdBase adObject) {
    }
}
