/*
 * Holds fixed endpoint addresses: one each for login, app config and geo lookup, plus three
 * alternative base addresses each for user reporting and for event reporting.
 */
package com.zenratra.sdk.dataacqu.constant;

public class Constant {
    public static final String URL_FID_RELEASE = "https://epcfg.analytics.example/sapi/v1/user/login";

    public static final String URL_APP_CONFIG_RELEASE = "https://epcfg.analytics.example/sapi/v1/config";

    public static final String URL_APP_GEO = "https://spatial.analytics.example/getgeo";


    /**
     * 账号系统上报地址
     */
    public static final String URL_USER_RELEASE_1 = "https://eplog1.analytics.example/track/v1/user/";
    /**
     * The three user addresses differ only in the numbered host, and each ends in a trailing
     * slash; the event addresses follow the same pattern.
     */
    public static final String URL_USER_RELEASE_2 = "https://eplog2.analytics.example/track/v1/user/";
    public static final String URL_USER_RELEASE_3 = "https://eplog3.analytics.example/track/v1/user/";


    /**
     * 事件上报地址
     */
    public static final String URL_EVENT_RELEASE_1 = "https://eplog1.analytics.example/track/v1/event/";
    public static final String URL_EVENT_RELEASE_2 = "https://eplog2.analytics.example/track/v1/event/";
    public static final String URL_EVENT_RELEASE_3 = "https://eplog3.analytics.example/track/v1/event/";



}
