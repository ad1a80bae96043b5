/*
 * Gathers device and app details at startup and writes them into the shared
 * EventDataManager.cacheUtils store. Most steps read the cache first and compute a value only when
 * its key is missing, so those values are worked out once and reused. appinfos is the entry point
 * and calls the other methods in a fixed order. The Play ad id and the OAID arrive through
 * callbacks that may finish later. getDid builds a device id from the cached ad id, the Adjust id
 * or a random UUID. EventDataManager.cacheUtils and EventDataManager.mContext must be set before
 * appinfos runs.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.PlayServicesUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class AppInfo {
    private static final String TAG = "AppInfo";
    /**
     * Created on the first call to getInstance.
     */
    private static AppInfo instance;
    /**
     * Kept so later user agent lookups reuse one WebView; it is created only when no user agent is
     * cached.
     */
    private WebView webView;

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    /**
     * getDid runs later in this method and may find no __gaid yet if the ad id callback has not
     * stored it. In that case it falls back to the Adjust id or a UUID, and that value stays
     * cached under "_did".
     */
    public void appinfos(Application application) {
        // 1 AdId
        String cachedGaid = EventDataManager.cacheUtils.getString(FieldConstant.__GAID.getName());
        // The listener stores only non-empty ids, so an empty result leaves __gaid unset and the
        // lookup runs again on the next call.
        if(cachedGaid == null) {
            PlayServicesUtils.getPlayAdId(application, new PlayServicesUtils.PlayAdIdReadListener() {
                @Override
                public void onPlayAdIdRead(String adId) {
                    if (!TextUtils.isEmpty(adId)) {
                        EventDataManager.cacheUtils.put(FieldConstant.__GAID.getName(), adId);
                    }
                }
            });
        }

        // 2 EAS_APP_ID/appid
        String eas_app_id = EventDataManager.cacheUtils.getString("EAS_APP_ID");
        // Uses the cached value first, then the manifest meta-data entry, and caches what it
        // finds; if neither has a value it only logs an error and the remaining steps still run.
        if (eas_app_id == null) {
            eas_app_id = AppUtils.getMetaDataInApp(application, "EAS_APP_ID");
            if (eas_app_id != null) {
                EventDataManager.cacheUtils.putString("EAS_APP_ID", eas_app_id);
                LogUtils.d("AppInfo eas_app_id: " + eas_app_id);
            } else {
                LogUtils.e("AppInfo eas_app_id is null.");
            }
        } else {
            LogUtils.d("AppInfo eas_app_id: " + eas_app_id);
        }

        LogUtils.d("AppInfo did: " + getDid(application));
        LogUtils.d("AppInfo adjustAdId: " + getAdjustAdId());

        EventDataManager.versionCode = EventDataUtils.getVersionName(application);
        // Stores the result of getVersionName in versionCode, or "8888" when that call returns
        // null.
        if (EventDataManager.versionCode == null) {
            EventDataManager.versionCode = "8888";
        }
        LogUtils.d("AppInfo versionCode: " + EventDataManager.versionCode);

        if (isPad(application)) {
            EventDataManager.cacheUtils.putString(FieldConstant.__DEVICE_TYPE.getName(), "pad");
        } else {
            EventDataManager.cacheUtils.putString(FieldConstant.__DEVICE_TYPE.getName(), "phone");
        }

        // Raw pixel sizes are rewritten on every call; a 1080 by 2340 screen stores "1080" under
        // __dpi_w and "2340" under __dpi_h.
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        EventDataManager.cacheUtils.putString(FieldConstant.__DPI_W.getName(), String.valueOf(widthPixels));
        EventDataManager.cacheUtils.putString(FieldConstant.__DPI_H.getName(), String.valueOf(heightPixels));

        EventDataUtils.activiteDays();

        boolean isAccessOaid = EventDataUtils.checkOaidClass();
        LogUtils.d("AppInfo is access oaid: " + isAccessOaid);
        if (isAccessOaid) {
            // Uses EventDataManager.mContext rather than the application passed in, so that field
            // must already be set.
            int ret = MdidSdkHelper.InitSdk(EventDataManager.mContext, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // A null or unsupported supplier stores nothing; otherwise the OAID is cached
                    // and the supplier is shut down.
                    if (idSupplier == null || !idSupplier.isSupported()) {
                        LogUtils.d("AppInfo OnSupport idSupplier is null or notSupported.");
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    LogUtils.d("AppInfo OnSupport 获取OAID：" + oaid);
                    EventDataManager.cacheUtils.putString(FieldConstant.__OAID.getName(), oaid);
                    idSupplier.shutDown();
                }
            });
            // Return codes are only logged; any value not listed here logs the success message.
            if (ret == 1008612) {
                LogUtils.d("AppInfo 获取OAID：不支持的设备");
            } else if (ret == 1008613) {
                LogUtils.d("AppInfo 获取OAID：加载配置文件出错");
            } else if (ret == 1008611) {
                LogUtils.d("AppInfo 获取OAID：不支持的设备厂商");
            } else if (ret == 1008614) {
                LogUtils.d("AppInfo 获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            } else if (ret == 1008615) {
                LogUtils.d("AppInfo 获取OAID：反射调用出错");
            } else {
                LogUtils.d("AppInfo 获取OAID：获取成功");
            }
        }

        LogUtils.d("AppInfo UserAgent: " + getUserAgent(application));
    }

    /**
     * Masks the screen size bits out of screenLayout, so large and xlarge screens count as a pad
     * and small or normal screens as a phone.
     */
    private static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取did
     */
    public String getDid(Context context) {
        // Order of preference: cached "_did", then the cached __gaid, then the Adjust id, then a
        // new random UUID; whichever is chosen is cached under "_did" and returned from then on.
        String did = EventDataManager.cacheUtils.getString("_did");
        if (did == null) {
            did = EventDataManager.cacheUtils.getString(FieldConstant.__GAID.getName());
            String adId = getAdjustAdId();
            if (did != null) {
                EventDataManager.cacheUtils.putString("_did", did);
            } else if (adId != null) {
                did = adId;
                EventDataManager.cacheUtils.putString("_did", did);
            } else {
                did = UUID.randomUUID().toString();
                EventDataManager.cacheUtils.putString("_did", did);
            }
        }
        return did;
    }
    /**
     * 获取AdjustAdId
     */
    private String getAdjustAdId() {
        String adjustAdId = EventDataManager.cacheUtils.getString("_adjust_id");
        if(adjustAdId != null) {
            return adjustAdId;
        }
        // Any exception, for example when the Adjust class is absent, prints the trace and returns
        // null without caching, so the reflective lookup repeats on each call.
        try {
            // Adjust SDK is optional, so it is called by reflection
            adjustAdId = (String) invokeStaticMethod("com.adjust.sdk.Adjust", "getAdid", null, new Class[0]);
            EventDataManager.cacheUtils.putString("_adjust_id", adjustAdId);
            return adjustAdId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获取userAgent
     */
    private String getUserAgent(Application application) {
        // Only the first lookup needs a WebView; after that the cached string is returned.
        String userAgent = EventDataManager.cacheUtils.getString(FieldConstant.__USERAGENT.getName());
        if (userAgent == null) {
            if (webView == null) {
                webView = new WebView(application);
            }
            webView.layout(0, 0, 0, 0);
            WebSettings webSettings = webView.getSettings();
            userAgent = webSettings.getUserAgentString();
            EventDataManager.cacheUtils.putString(FieldConstant.__USERAGENT.getName(), userAgent);
        }
        return userAgent;
    }


    private Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object... args) throws Exception {
        // Resolves the class by name and calls with a null receiver, which works only for static
        // methods.
        return invokeMethod(Class.forName(className), methodName, null, parameterTypes, args);
    }

    private Object invokeMethod(Class cls, String methodName, Object object, Class[] parameterTypes, Object... args) throws Exception {
        // getMethod finds public methods only, including inherited ones, and throws if no match
        // exists.
        Method method = cls.getMethod(methodName, parameterTypes);
        if (method == null) {
            return null;
        }
        return method.invoke(object, args);
    }
}
