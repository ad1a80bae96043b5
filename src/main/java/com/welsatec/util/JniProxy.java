package com.welsatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Joins the engine to the main activity; the static helpers serve the engine's rate and network
 * requests. No request here goes through the listener that GameActivity hands in.
 */
public class JniProxy {
    private static Activity mActivity;

    public JniProxy(Activity activity, OnJniListener listener) {
        mActivity = activity;
    }

    // Opens the store page of this app's package.
    public static void RateGame() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean IsNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
