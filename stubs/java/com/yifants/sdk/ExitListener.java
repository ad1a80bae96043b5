/*
 * Stand-in for the ad SDK's exit dialog callback (the SDK is not served here).
 */
package com.yifants.sdk;

public interface ExitListener {
    void onExit();

    void onNo();
}
