/*
 * Stand-in for the ad SDK's ad manager (the SDK is not served here); it logs the lifecycle step.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.util.Log;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void doAdLifeCycle(int step) {
        Log.d("AdManager", "doAdLifeCycle " + step);
    }
}
