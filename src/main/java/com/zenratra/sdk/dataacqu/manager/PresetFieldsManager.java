/*
 * Assembles the preset fields attached to each tracked event. PresetFieldsManager is a lazily
 * created singleton whose getPresetFields refills one shared HashMap on every call. It stores the
 * event name and a second-resolution event time, adjusted by the NTP offset when a cached flag
 * says NTP time was pulled. It adds identifiers read from EventDataManager.cacheUtils, device and
 * OS properties from Build, and the locale, time zone, network type and session counters.
 * EventDataManager's cacheUtils and mContext must be set before the first call, because the cache
 * reads and the package, network and debug-mode lookups all go through them. getCurrentTimeZone
 * and appendNumber format the raw time-zone offset as a sign plus four digits.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.os.Build;
import android.text.TextUtils;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.utils.NetworkUtils;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class PresetFieldsManager {

    private static final String TAG = "PresetFieldsManager";

    // presetfields map
    private HashMap<String, Object> mPresetFieldsMap = new HashMap<String, Object>();

    /**
     * Holds the single instance; it stays null until getInstance first runs, and that first call
     * creates it.
     */
    private static PresetFieldsManager mPresetFieldsManager;

    public static PresetFieldsManager getInstance() {
        if (mPresetFieldsManager == null) {
            mPresetFieldsManager = new PresetFieldsManager();
        }
        return mPresetFieldsManager;
    }

    /**
     * 增加预置属性
     */
    public Map<String, Object> getPresetFields(String eventName) {
        // Every value is written into the same mPresetFieldsMap and that map itself is returned,
        // so a later call overwrites the values earlier callers received. If any step throws, the
        // map still comes back, holding the entries put so far plus whatever the previous call
        // left in the keys not yet reached.
        try {

            // The event name is stored first, so it is present even when a later step throws.
            mPresetFieldsMap.put(FieldConstant.__EVENT_NAME.getName(), eventName);
            LogUtils.d(TAG + " => Get  __EVENT_NAME: " + eventName);

            // ntp_timeOffset
            long ntp_timeOffset = ServiceNtpClient.getTimeOffset();
            LogUtils.d(TAG + " => Get  ntp_timeOffset: " + ntp_timeOffset);

            // if the ntp time was pulled, put the corrected FieldConstant.__EVENT_TIME and FieldConstant.SDK_TIME_ISCHECK to the map
            boolean is_pull_ntptime = EventDataManager.cacheUtils.getBoolean("is_pull_ntptime");
            // The offset is added only when the cached flag is true, and SDK_TIME_ISCHECK records
            // which branch ran as "1" or "0". The offset is added to a value in seconds:
            // 1,700,000,000,500 ms gives 1,700,000,000 s, and an offset of 3 gives 1700000003. The
            // offset is fetched even when this branch does not use it.
            if (is_pull_ntptime) {
                long _EVENT_TIME = System.currentTimeMillis() / 1000 + ntp_timeOffset;
                mPresetFieldsMap.put(FieldConstant.__EVENT_TIME.getName(), String.valueOf(_EVENT_TIME));
                mPresetFieldsMap.put(FieldConstant.SDK_TIME_ISCHECK.getName(), "1");
                LogUtils.d(TAG + " => Get  __EVENT_TIME: "
                        + _EVENT_TIME + " SDK_TIME_ISCHECK: 1");
            } else {
                long _EVENT_TIME = System.currentTimeMillis() / 1000;
                mPresetFieldsMap.put(FieldConstant.__EVENT_TIME.getName(), String.valueOf(_EVENT_TIME));
                mPresetFieldsMap.put(FieldConstant.SDK_TIME_ISCHECK.getName(), "0");
                LogUtils.d(TAG + " => Get  __EVENT_TIME: "
                        + _EVENT_TIME + " SDK_TIME_ISCHECK: 0");
            }


            // The send time is stored as an empty string; nothing in this method gives it a real
            // value.
            mPresetFieldsMap.put(FieldConstant.__SDK_SEND_TIME.getName(), "");

            // put  EAS_APP_ID
            String APP_ID = EventDataManager.cacheUtils.getString("EAS_APP_ID");
            // For this id and the cached ids after it (FID, BID, DID, REG, THIRD_PARTY_ID), a null
            // from the cache is replaced by an empty string, so these keys end up holding a
            // non-null String.
            if (APP_ID != null) {
                mPresetFieldsMap.put(FieldConstant.__APPID.getName(), APP_ID);
                LogUtils.d(TAG + " => Get  __APPID: " + APP_ID);
            } else {
                APP_ID = "";
                mPresetFieldsMap.put(FieldConstant.__APPID.getName(), APP_ID);
                LogUtils.d(TAG + " => Get  __APPID: " + APP_ID);
            }

            // put  PKG_NAME
            String PKG_NAME = AppUtils.getPackageName(EventDataManager.mContext);
            // Unlike the cached ids, the package name is stored without a null fallback.
            mPresetFieldsMap.put(FieldConstant.__PKG_NAME.getName(), PKG_NAME);
            LogUtils.d(TAG + " => Get  __PKG_NAME: " + PKG_NAME);

            // put  __FID
            String __FID = EventDataManager.cacheUtils.getString("__fid");
            if (__FID != null) {
                mPresetFieldsMap.put(FieldConstant.__FID.getName(), __FID);
                LogUtils.d(TAG + " => Get  __FID: " + __FID);
            } else {
                __FID = "";
                mPresetFieldsMap.put(FieldConstant.__FID.getName(), __FID);
                LogUtils.d(TAG + " => Get  __FID: " + __FID);
            }

            // put  __BID
            String BID = EventDataManager.cacheUtils.getString("__bid");
            if (BID != null) {
                mPresetFieldsMap.put(FieldConstant.__BID.getName(), BID);
                LogUtils.d(TAG + " => Get __BID : " + BID);
            } else {
                BID = "";
                mPresetFieldsMap.put(FieldConstant.__BID.getName(), BID);
                LogUtils.d(TAG + " => Get __BID : " + BID);
            }

            // put  DID
            String _DID = EventDataManager.cacheUtils.getString("_did");
            if (_DID != null) {
                mPresetFieldsMap.put(FieldConstant.__DID.getName(), _DID);
                LogUtils.d(TAG + " => Get __DID: " + _DID);
            } else {
                _DID = "";
                mPresetFieldsMap.put(FieldConstant.__DID.getName(), _DID);
                LogUtils.d(TAG + " => Get __DID: " + _DID);
            }

            // put  REG
            String _REG = EventDataManager.cacheUtils.getString("_geo_cty");
            if (_REG != null) {
                mPresetFieldsMap.put(FieldConstant.__REG.getName(), _REG);
                LogUtils.d(TAG + " => Get __REG: " + _REG);
            } else {
                _REG = "";
                mPresetFieldsMap.put(FieldConstant.__REG.getName(), _REG);
                LogUtils.d(TAG + " => Get __REG: " + _REG);
            }

            // put  THIRD_PARTY_ID
            String THIRD_PARTY_ID = EventDataManager.cacheUtils.getString("_adjust_id");
            if (THIRD_PARTY_ID != null) {
                mPresetFieldsMap.put(FieldConstant.__THIRD_PARTY_ID.getName(), THIRD_PARTY_ID);
                LogUtils.d(TAG + " => Get __THIRD_PARTY_ID: " + THIRD_PARTY_ID);
            } else {
                THIRD_PARTY_ID = "";
                mPresetFieldsMap.put(FieldConstant.__THIRD_PARTY_ID.getName(), THIRD_PARTY_ID);
                LogUtils.d(TAG + " => Get __THIRD_PARTY_ID: " + THIRD_PARTY_ID);
            }

            // put  ENVIRONMENT
            if (EventDataUtils.isTestDeviceDebugModle(EventDataManager.mContext)) {
                // Devices that EventDataUtils reports as test devices in debug mode are tagged
                // "0"; every other device is tagged "1".
                mPresetFieldsMap.put(FieldConstant.__ENVIRONMENT.getName(), "0");
                LogUtils.d(TAG + " => Get __ENVIRONMENT: 0");
            } else {
                mPresetFieldsMap.put(FieldConstant.__ENVIRONMENT.getName(), "1");
                LogUtils.d(TAG + " => Get __ENVIRONMENT: 1");
            }

            // put  PLATFORM
            mPresetFieldsMap.put(FieldConstant.__PLATFORM.getName(), "1");

            // put  CURRENT_VERSION
            mPresetFieldsMap.put(FieldConstant.__CURRENT_VERSION.getName(), EventDataManager.versionCode);
            LogUtils.d(TAG + " => Get __CURRENT_VERSION: " + EventDataManager.versionCode);

            // put  OS_VERSION
            String OS_VERSION = android.os.Build.VERSION.RELEASE;
            mPresetFieldsMap.put(FieldConstant.__OS_VERSION.getName(), OS_VERSION);
            LogUtils.d(TAG + " => Get __OS_VERSION: " + OS_VERSION);

            // put  SDK_VERSION
            String _SDK_VERSION = "2.0.5";
            // The SDK version is a literal in this method, so it changes only when this line is
            // edited.
            mPresetFieldsMap.put(FieldConstant.__SDK_VERSION.getName(), _SDK_VERSION);
            LogUtils.d(TAG + " => Get __SDK_VERSION: " + _SDK_VERSION);

            // put  DEVICE_VENDER
            String DEVICE_VENDER = Build.BRAND;
            // Build.BRAND is stored under DEVICE_VENDER, while Build.MANUFACTURER goes to
            // DEVICE_NAME below.
            mPresetFieldsMap.put(FieldConstant.__DEVICE_VENDER.getName(), DEVICE_VENDER);
            LogUtils.d(TAG + " => Get __DEVICE_VENDER: " + DEVICE_VENDER);

            // put  DEVICE_NAME
            String DEVICE_NAME = Build.MANUFACTURER;
            mPresetFieldsMap.put(FieldConstant.__DEVICE_NAME.getName(), DEVICE_NAME);
            LogUtils.d(TAG + " => Get __DEVICE_NAME: " + DEVICE_NAME);

            // put  DEVICE_MODEL
            String DEVICE_MODEL = Build.MODEL;
            mPresetFieldsMap.put(FieldConstant.__DEVICE_MODEL.getName(), DEVICE_MODEL);
            LogUtils.d(TAG + " => Get __DEVICE_MODEL: " + DEVICE_MODEL);

            // put  __DEVICE_TYPE
            String DEVICE_TYPE = EventDataManager.cacheUtils.getString("__device_type");
            // Device type and the two DPI values are stored exactly as the cache returns them,
            // with no empty-string fallback, so a null from the cache becomes a null map value.
            mPresetFieldsMap.put(FieldConstant.__DEVICE_TYPE.getName(), DEVICE_TYPE);
            LogUtils.d(TAG + " => Get __DEVICE_TYPE: " + DEVICE_TYPE);

            // put  _DPI_H
            String _DPI_H = EventDataManager.cacheUtils.getString("__dpi_h");
            mPresetFieldsMap.put(FieldConstant.__DPI_H.getName(), _DPI_H);
            LogUtils.d(TAG + " => Get __DPI_H: " + _DPI_H);

            // put  _DPI_W
            String _DPI_W = EventDataManager.cacheUtils.getString("__dpi_w");
            mPresetFieldsMap.put(FieldConstant.__DPI_W.getName(), _DPI_W);
            LogUtils.d(TAG + " => Get __DPI_W: " + _DPI_W);

            // put  LANGUAGE
            String language = Locale.getDefault().getLanguage();
            // An empty language falls back to "en"; otherwise it is lowercased. The log line below
            // prints the value before lowercasing.
            if (language != null && !TextUtils.isEmpty(language)) {
                mPresetFieldsMap.put(FieldConstant.__LANGUAGE.getName(), language.toLowerCase());
            } else {
                mPresetFieldsMap.put(FieldConstant.__LANGUAGE.getName(), "en");
            }
            LogUtils.d(TAG + " => Get __LANGUAGE: " + language);

            // put  ZONE
            String __ZONE = getCurrentTimeZone();
            // Stores the standard offset produced by getCurrentTimeZone, for example "+0530" or
            // "-0330".
            mPresetFieldsMap.put(FieldConstant.__ZONE.getName(), __ZONE);
            LogUtils.d(TAG + " => Get __ZONE: " + __ZONE);

            // put NETWORK_TYPE
            String __NETWORK_TYPE = NetworkUtils.getAPNType(EventDataManager.mContext);
            mPresetFieldsMap.put(FieldConstant.__NETWORK_TYPE.getName(), __NETWORK_TYPE);
            LogUtils.d(TAG + " => Get __NETWORK_TYPE: " + __NETWORK_TYPE);

            // put SESSION_ID
            int __SESSION_ID = EventDataUtils.addSessionId("__session_id");
            // Both session ids come from EventDataUtils.addSessionId, each with its own cache key,
            // and are stored as decimal strings.
            mPresetFieldsMap.put(FieldConstant.__SESSION_ID.getName(), String.valueOf(__SESSION_ID));
            LogUtils.d(TAG + " => Get __SESSION_ID: " + __SESSION_ID);

            // put LIFETIME_SESSION_ID
            int __LIFETIME_SESSION_ID = EventDataUtils.addSessionId("__lifetime_session_id");
            mPresetFieldsMap.put(FieldConstant.__LIFETIME_SESSION_ID.getName(), String.valueOf(__LIFETIME_SESSION_ID));
            LogUtils.d(TAG + " => Get __LIFETIME_SESSION_ID: " + __LIFETIME_SESSION_ID);

            // put FIRST_START_TIME
            String __FIRST_START_TIME = EventDataManager.cacheUtils.getString("__first_start_time");
            // A missing first start time becomes an empty string; this value is not logged.
            if (__FIRST_START_TIME != null) {
                mPresetFieldsMap.put(FieldConstant.__FIRST_START_TIME.getName(), __FIRST_START_TIME);
            } else {
                __FIRST_START_TIME = "";
                mPresetFieldsMap.put(FieldConstant.__FIRST_START_TIME.getName(), __FIRST_START_TIME);
            }


            // put ACTIVITE_DAYS
            int __ACTIVITE_DAYS = EventDataManager.cacheUtils.getInt("__activite_days_count");
            // The cached active-days count is stored as a decimal string.
            mPresetFieldsMap.put(FieldConstant.__ACTIVITE_DAYS.getName(), String.valueOf(__ACTIVITE_DAYS));
            LogUtils.d(TAG + " => Get __ACTIVITE_DAYS: " + __ACTIVITE_DAYS);

            // put NETWORK_NAME
            String NETWORK_NAME = EventDataManager.cacheUtils.getString("__network_name");
            // A missing network name is replaced by an empty string before storing.
            if (NETWORK_NAME == null) {
                NETWORK_NAME = "";
            }
            mPresetFieldsMap.put(FieldConstant.__NETWORK_NAME.getName(), NETWORK_NAME);
            LogUtils.d(TAG + " => Get __NETWORK_NAME: " + NETWORK_NAME);

            // put GAID
            String GAID = EventDataManager.cacheUtils.getString("__gaid");
            // GAID, OAID and the user agent follow the same rule: a null from the cache is stored
            // as an empty string.
            if (GAID != null) {
                mPresetFieldsMap.put(FieldConstant.__GAID.getName(), GAID);
                LogUtils.d(TAG + " => Get __GAID: " + GAID);
            } else {
                mPresetFieldsMap.put(FieldConstant.__GAID.getName(), "");
                LogUtils.d(TAG + " => Get __GAID:  ");
            }

            // put OAID
            String OAID = EventDataManager.cacheUtils.getString("__oaid");
            if (OAID != null) {
                mPresetFieldsMap.put(FieldConstant.__OAID.getName(), OAID);
                LogUtils.d(TAG + " => Get __OAID: " + OAID);
            } else {
                mPresetFieldsMap.put(FieldConstant.__OAID.getName(), "");
                LogUtils.d(TAG + " => Get __OAID:  ");
            }

            // put USERAGENT
            String USERAGENT = EventDataManager.cacheUtils.getString("__useragent");
            if (USERAGENT != null) {
                mPresetFieldsMap.put(FieldConstant.__USERAGENT.getName(), USERAGENT);
                LogUtils.d(TAG + " => Get __USERAGENT: " + USERAGENT);
            } else {
                mPresetFieldsMap.put(FieldConstant.__USERAGENT.getName(), "");
                LogUtils.d(TAG + " => Get __USERAGENT:  ");
            }

            // put NONE_ID
            String _NONE_ID = UUID.randomUUID().toString();
            // A fresh random UUID is made on each call, so each event map carries a distinct
            // NONE_ID.
            mPresetFieldsMap.put(FieldConstant.__NONE_ID.getName(), _NONE_ID);
            LogUtils.d(TAG + " => Get _NONE_ID: " + _NONE_ID);

            // put Sign
            String sign = "";
            // The sign entry uses a literal key rather than a FieldConstant, and it is always
            // empty when this method fills it.
            mPresetFieldsMap.put("sign", sign);

            LogUtils.d(TAG + " => putAll to PresetFieldsMap");


        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers never see a failure, only a possibly
            // incomplete map.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return mPresetFieldsMap;
    }

    /**
     * 获取当前设置的时区偏移量
     *
     * @return offset
     */
    public static String getCurrentTimeZone() {
        // getRawOffset excludes daylight saving, so this is the zone's standard offset, and
        // integer division drops any leftover seconds. Example: UTC+05:30 is 19,800,000 ms, which
        // gives 330 minutes; 330/60 = 5 and 330%60 = 30, producing "+0530".
        int offsetMinutes = TimeZone.getDefault().getRawOffset() / 60000;
        char sign = '+';
        // The sign is taken once and the minutes are made positive, so the hour and minute parts
        // are formatted without a minus. For example, -210 minutes becomes '-', then "03" and
        // "30", giving "-0330".
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros to count digits. A value with count digits or more is appended
     * whole, never truncated: with count 2, 5 gives "05" and 123 gives "123".
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

}
