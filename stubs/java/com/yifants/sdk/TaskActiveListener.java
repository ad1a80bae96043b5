/*
 * Stand-in for the ad SDK's task reward callback (the SDK is not served here).
 */
package com.yifants.sdk;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int creditsNumber);
}
