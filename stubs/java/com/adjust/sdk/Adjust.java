/*
 * Stand-in for Adjust's tracker (the Adjust SDK is not served here): a tracked event is logged
 * under the tag Adjust instead of being sent; an event without a token is refused, as Adjust
 * refuses it.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void trackEvent(AdjustEvent event) {
        if (event.eventToken == null) {
            Log.e(TAG, "Missing event token, event not tracked");
            return;
        }
        Log.d(TAG, "trackEvent " + event.eventToken);
    }
}
