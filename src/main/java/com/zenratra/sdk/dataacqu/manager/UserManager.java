/*
 * Builds the attribute maps used for user-property actions. UserManager is a lazily created
 * singleton with one shared map, which getUserSystemFieldsMap refills with timing, app, package,
 * identifier, region, platform, random id and sign entries. These follow the same rules as the
 * event preset fields but leave out device, locale, network and session data.
 * getUserPresetFieldsMap instead returns a new map on each call, whose content depends on the
 * action string and the cached first-start state. Both methods read EventDataManager.cacheUtils,
 * so it must be set before either is called.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.content.Context;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserManager {

    private static final String TAG = "UserManager";

    // system params map
    private HashMap<String, Object> mSystemFieldsMap = new HashMap<String, Object>();


    /**
     * Holds the single instance; it stays null until getInstance first creates it.
     */
    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The shared mSystemFieldsMap itself is returned, so each call overwrites what earlier callers
     * received. The package name comes from the passed context rather than
     * EventDataManager.mContext.
     */
    public Map<String, Object> getUserSystemFieldsMap(Context mContext) {

        try {
            // ntp_timeOffset
            long ntp_timeOffset = ServiceNtpClient.getTimeOffset();

            // if the ntp time was pulled, put the corrected FieldConstant.__EVENT_TIME and FieldConstant.SDK_TIME_ISCHECK to the map
            boolean is_pull_ntptime = EventDataManager.cacheUtils.getBoolean("is_pull_ntptime");
            // Same NTP rule as for event times: the offset is added to seconds only when the
            // cached is_pull_ntptime flag is true, and SDK_TIME_ISCHECK records "1" or "0".
            if (is_pull_ntptime) {
                long _EVENT_TIME = System.currentTimeMillis() / 1000 + ntp_timeOffset;
                mSystemFieldsMap.put(FieldConstant.__EVENT_TIME.getName(), String.valueOf(_EVENT_TIME));
                mSystemFieldsMap.put(FieldConstant.SDK_TIME_ISCHECK.getName(), "1");
                LogUtils.d(TAG + " => Get  __EVENT_TIME: "
                        + _EVENT_TIME + " SDK_TIME_ISCHECK: 1");
            } else {
                long _EVENT_TIME = System.currentTimeMillis() / 1000;
                mSystemFieldsMap.put(FieldConstant.__EVENT_TIME.getName(), String.valueOf(_EVENT_TIME));
                mSystemFieldsMap.put(FieldConstant.SDK_TIME_ISCHECK.getName(), "0");
                LogUtils.d(TAG + " => Get  __EVENT_TIME: "
                        + _EVENT_TIME + " SDK_TIME_ISCHECK: 0");
            }


            // put __SDK_SEND_TIME to map
            mSystemFieldsMap.put(FieldConstant.__SDK_SEND_TIME.getName(), "");

            // put APP_ID
            String APP_ID = EventDataManager.cacheUtils.getString("EAS_APP_ID");
            // For this id and the cached ids after it (FID, BID, DID, THIRD_PARTY_ID, REG), a null
            // from the cache is stored as an empty string.
            if (APP_ID != null) {
                mSystemFieldsMap.put(FieldConstant.__APPID.getName(), APP_ID);
                LogUtils.d(TAG + " __APPID : " + APP_ID);
            } else {
                mSystemFieldsMap.put(FieldConstant.__APPID.getName(), "");
                LogUtils.d(TAG + " __APPID : " + "");
            }

            // put  PKG_NAME
            String PKG_NAME = AppUtils.getPackageName(mContext);
            mSystemFieldsMap.put(FieldConstant.__PKG_NAME.getName(), PKG_NAME);
            LogUtils.d(TAG + "__PKG_NAME : " + PKG_NAME);

            // put __FID
            String FID = EventDataManager.cacheUtils.getString("__fid");
            if (FID != null) {
                mSystemFieldsMap.put(FieldConstant.__FID.getName(), FID);
                LogUtils.d(TAG + " __FID: " + FID);
            } else {
                mSystemFieldsMap.put(FieldConstant.__FID.getName(), "");
                LogUtils.d(TAG + " __FID: " + "");
            }


            // put __BID
            String BID = EventDataManager.cacheUtils.getString("__bid");
            if (BID != null) {
                mSystemFieldsMap.put(FieldConstant.__BID.getName(), BID);
                LogUtils.d(TAG + " __BID: " + BID);
            } else {
                mSystemFieldsMap.put(FieldConstant.__BID.getName(), "");
                LogUtils.d(TAG + " __BID: " + "");
            }

            // put __DID
            String DID = EventDataManager.cacheUtils.getString("_did");
            if (DID != null) {
                mSystemFieldsMap.put(FieldConstant.__DID.getName(), DID);
                LogUtils.d(TAG + " __DID: " + DID);
            } else {
                mSystemFieldsMap.put(FieldConstant.__DID.getName(), "");
                LogUtils.d(TAG + " __DID: " + "");
            }

            // put __THIRD_PARTY_ID
            String THIRD_PARTY_ID = EventDataManager.cacheUtils.getString("_adjust_id");
            if (THIRD_PARTY_ID != null) {
                mSystemFieldsMap.put(FieldConstant.__THIRD_PARTY_ID.getName(), THIRD_PARTY_ID);
                LogUtils.d(TAG + " __THIRD_PARTY_ID: " + THIRD_PARTY_ID);
            } else {
                mSystemFieldsMap.put(FieldConstant.__THIRD_PARTY_ID.getName(), "");
                LogUtils.d(TAG + " __THIRD_PARTY_ID: " + "");
            }

            // put __REG
            String _REG = EventDataManager.cacheUtils.getString("_geo_cty");
            if (_REG != null) {
                mSystemFieldsMap.put(FieldConstant.__REG.getName(), _REG);
                LogUtils.d(TAG + " =>  __REG: " + _REG);
            } else {
                mSystemFieldsMap.put(FieldConstant.__REG.getName(), "");
                LogUtils.d(TAG + " =>  __REG: " + "");
            }

            // put PLATFORM to map (1 = android)
            mSystemFieldsMap.put(FieldConstant.__PLATFORM.getName(), "1");

            // put _NONE_ID to map
            String _NONE_ID = UUID.randomUUID().toString();
            // A fresh UUID on each call gives every system-field map a distinct NONE_ID.
            mSystemFieldsMap.put(FieldConstant.__NONE_ID.getName(), _NONE_ID);
            LogUtils.d(TAG + " => Get _NONE_ID: " + _NONE_ID);


            // put SIGN to map
            mSystemFieldsMap.put("sign", "");

            LogUtils.d(TAG + " => putAll appHashMap to eventMap.");

        } catch (Exception e) {
            // On an exception the map is still returned, with only the entries reached before the
            // failure refreshed.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }

        return mSystemFieldsMap;
    }

    /**
     * Returns a new map on each call. An action other than "user_setonce" or "user_add", including
     * null, yields an empty map, and "user_add" adds nothing unless addActiviteDays is true.
     */
    public Map<String, Object> getUserPresetFieldsMap(Context context, String action, boolean addActiviteDays) {
        HashMap<String, Object> eMap = new HashMap<String, Object>();

        if ("user_setonce".equals(action)) {

            // First-start fields are added only when EventDataUtils.isFirstStartApp reports a
            // first start; otherwise "user_setonce" returns an empty map.
            boolean isFirst = EventDataUtils.isFirstStartApp();
            if (isFirst) {
                // first_start_time
                String __FIRST_START_TIME = EventDataManager.cacheUtils.getString("__first_start_time");
                if (__FIRST_START_TIME != null) {
                    eMap.put(FieldConstant.__FIRST_START_TIME.getName(), __FIRST_START_TIME);
                } else {
                    __FIRST_START_TIME = "";
                    eMap.put(FieldConstant.__FIRST_START_TIME.getName(), __FIRST_START_TIME);
                }
                // first_version
                String __FIRST_VERSION = EventDataManager.cacheUtils.getString("__first_version");
                if (__FIRST_VERSION != null) {
                    eMap.put(FieldConstant.__FIRST_VERSION.getName(), __FIRST_VERSION);
                    LogUtils.d(TAG + " => Get __FIRST_VERSION: " + __FIRST_VERSION);
                } else {
                    // When no first version is cached, the current version code is written to the
                    // cache under "__first_version" before it is returned. Later calls then read
                    // the stored value instead of whatever version is current at that time.
                    int FIRST_VERSION = AppUtils.getVersionCode(context);
                    EventDataManager.cacheUtils.put("__first_version", String.valueOf(FIRST_VERSION));
                    eMap.put(FieldConstant.__FIRST_VERSION.getName(), String.valueOf(FIRST_VERSION));
                    LogUtils.d(TAG + " => Get __FIRST_VERSION: " + FIRST_VERSION);
                }
            }
        } else if ("user_add".equals(action) && addActiviteDays) {

            //setActiviteDays
            int mActiviteDays = EventDataManager.cacheUtils.getInt("__activite_days_count");
            // The cached active-days count is stored as a decimal string.
            eMap.put(FieldConstant.__ACTIVITE_DAYS.getName(), String.valueOf(mActiviteDays));
            LogUtils.d(TAG + " => Get __ACTIVITE_DAYS: " + mActiviteDays);

        }
        return eMap;
    }
}
