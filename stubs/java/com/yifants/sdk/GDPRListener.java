/*
 * Stand-in for the ad SDK's GDPR consent callback (the SDK is not served here).
 */
package com.yifants.sdk;

public interface GDPRListener {
    void agree();

    void disagree();
}
