/*
 * Stand-in for the ad SDK's SDKAgent (the SDK is not served here). No ad network is reachable, so
 * no ad is ever ready: each show answers onAdNoFound on the registered AdListener. Every call is
 * logged under the tag SDKAgent. The exit dialog is a plain yes/no dialog.
 */
package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

/**
 * Keeps one static AdListener, replaced by each setAdListener call. Video, interstitial and banner
 * shows all go through noAd, which calls onAdNoFound at once on the calling thread. The AdBase it
 * passes holds the ad kind and the given type; a banner gets an empty name. With no listener set,
 * a show only logs. hasVideo always answers false.
 */
public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static AdListener adListener;

    public static void setGameAnalytics(boolean enabled) {
        Log.d(TAG, "setGameAnalytics " + enabled);
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        Log.d(TAG, "setTaskActivedListener");
    }

    public static void setGDPRListener(GDPRListener listener) {
        Log.d(TAG, "setGDPRListener");
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getLocalClassName());
    }

    public static void onLoadAds(Activity activity) {
        Log.d(TAG, "onLoadAds");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getLocalClassName());
    }

    public static void setLevel(int level) {
        Log.d(TAG, "setLevel " + level);
    }

    public static boolean hasVideo(String type) {
        Log.d(TAG, "hasVideo " + type + ": false");
        return false;
    }

    public static void showVideo(String type) {
        noAd("video", type);
    }

    public static void showInterstitial(String type) {
        noAd("interstitial", type);
    }

    public static void showBanner(Activity activity) {
        noAd("banner", "");
    }

    public static void hideBanner(Activity activity) {
        Log.d(TAG, "hideBanner");
    }

    private static void noAd(String type, String name) {
        Log.d(TAG, "show " + type + " " + name + ": no ad");
        if (adListener != null) {
            adListener.onAdNoFound(new AdBase(type, name));
        }
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        Log.d(TAG, "showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNo();
                    }
                })
                .show();
    }

    public static void exit(Activity activity) {
        Log.d(TAG, "exit");
        activity.finish();
    }
}
