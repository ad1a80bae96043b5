/*
 * Stand-in for the ad SDK's ad description (the SDK is not served here): the ad type and the
 * network name.
 */
package com.fennenor.traffic.fever.moto.racing.ads.model;

public class AdBase {
    public String type;
    public String name;

    public AdBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
