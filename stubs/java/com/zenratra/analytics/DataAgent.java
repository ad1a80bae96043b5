/*
 * Stand-in for the publisher's analytics agent (not served here): start-up is logged only.
 */
package com.zenratra.analytics;

import android.util.Log;

public class DataAgent {
    public static void initInApplication() {
        Log.d("DataAgent", "initInApplication");
    }
}
