/*
 * Stand-in for Adjust's event (the Adjust SDK is not served here): an event is its token.
 */
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
