/*
 * Stand-in for the publisher's Firebase analytics agent (not served here): start-up is logged only.
 */
package com.zenratra.analytics.firebase;

import android.util.Log;

public class FirebaseSdkAgent {
    public static void init() {
        Log.d("FirebaseSdkAgent", "init");
    }
}
