/*
 * Maps each field constant to the lowercase string key it carries, read back through getName.
 * Elsewhere in this code those keys name entries in a shared cache, such as __gaid, __oaid and
 * __useragent. Most keys start with a double underscore; SIGN and SDK_TIME_ISCHECK do not.
 */
package com.zenratra.sdk.dataacqu.constant;

public enum  FieldConstant {
    __FIRST_VERSION("__first_version"),
    __GAID("__gaid"),
    __DEVICE_TYPE("__device_type"),
    __ZONE("__zone"),
    __EVENT_TIME("__event_time"),
    __SDK_SEND_TIME("__sdk_send_time"),
    __FIRST_START_TIME("__first_start_time"),
    __OAID("__oaid"),
    __USERAGENT("__useragent"),
    __REG("__reg"),
    __APPID("__appid"),
    __PKG_NAME("__pkg_name"),
    __SDK_VERSION("__sdk_version"),

    __FID("__fid"),
    __BID("__bid"),
    __DID("__did"),
    __THIRD_PARTY_ID("__third_party_id"),

    __DATA_TYPE("__data_type"),
    __NONE_ID("__none_id"),

    __EVENT_NAME("__event_name"),

    __PLATFORM("__platform"),
    __CURRENT_VERSION("__current_version"),
    __OS_VERSION("__os_version"),
    __DEVICE_VENDER("__device_vender"),
    __DEVICE_NAME("__device_name"),
    __DEVICE_MODEL("__device_model"),
    __DPI_H("__dpi_h"),
    __DPI_W("__dpi_w"),
    __LANGUAGE("__language"),
    __NETWORK_TYPE("__network_type"),

    __SESSION_ID("__session_id"),
    __LIFETIME_SESSION_ID("__lifetime_session_id"),

    __ACTIVITE_DAYS("__activite_days"),
    __ENVIRONMENT("__environment"),

    SIGN("sign"),
    __NETWORK_NAME("__network_name"),
    SDK_TIME_ISCHECK("sdk_time_ischeck"),
    ;


    /**
     * Key string given to the constructor for each constant and fixed from then on.
     */
    private final String name;

    /**
     * Returns the stored key rather than the enum's own name(), so __GAID.getName() gives "__gaid"
     * while __GAID.name() gives "__GAID".
     */
    public String getName() {
        return name;
    }

    FieldConstant(String name) {
        this.name = name;
    }
}
