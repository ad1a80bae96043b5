/*
 * Buffers analytics records in two SQLite databases, one for events and one for user data, and
 * uploads them to fixed server pools. Callers run init with a Context first, then saveEventData
 * and saveUserData insert JSON rows. queryEventsDatabaseAndSendData reads up to
 * EventDataManager.mountNum events and queryUsersDatabaseAndSendData reads one user row. Each
 * record passes through checkEventData or checkUserData, which add a corrected time, a send time
 * and an MD5 signature, and is then posted. The static flags sendEventDataStatus and
 * sendUserDataStatus allow one upload of each kind in flight, and the HTTP callbacks clear them
 * and delete the sent ids.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;

import org.json.JSONObject;

public class DBManager {

    private static final String TAG = "DBManager";
    /**
     * Created by init and shared by every static method; while a helper is null, saves, deletes
     * and sends for its kind only log and change nothing.
     */
    private static EventDataDBHelper mEventDataDBHelper;
    private static UserDataDBHelper mUserDataDBHelper;
    /**
     * Both pools are tried in array order, and the next server is used only when starting the post
     * to the previous one throws.
     */
    private static String[] userServerPool = {"https://log1.tracker.example/track/v1/user/","https://log2.tracker.example/track/v1/user/","https://log3.tracker.example/track/v1/user/"};
    private static String[] eventServerPool = {"https://log1.tracker.example/track/v1/event/","https://log2.tracker.example/track/v1/event/","https://log3.tracker.example/track/v1/event/"};
    /**
     * Set while an upload of its kind is in progress so that a second call returns at once; every
     * early exit and both HTTP callbacks reset it, and a path that left it true would block later
     * uploads of that kind.
     */
    private static boolean sendEventDataStatus = false;
    private static boolean sendUserDataStatus = false;

    public static void init(Context context) {
        // Repeated calls keep the first helpers, so a later Context is ignored; both helpers use
        // schema version 2.
        if (mEventDataDBHelper == null) {
            mEventDataDBHelper = new EventDataDBHelper(context, "easpro_android.db", null, 2);
        }
        if (mUserDataDBHelper == null) {
            // The user database is a separate file from the event database, and its name has no
            // ".db" extension.
            mUserDataDBHelper = new UserDataDBHelper(context, "easpro_user_android", null, 2);
        }
    }

    /**
     * 删除
     */
    public static void deleteEventData(String deleteHistoryID) {
        if (mEventDataDBHelper != null) {
            SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
            // The id list is pasted into the IN(...) clause rather than bound, so it must be a
            // comma-separated list such as "5,6,9", as queryEventsDatabaseAndSendData builds it.
            db.execSQL("DELETE FROM easpro_android WHERE id IN(" + deleteHistoryID + ")");
            LogUtils.d("DBManager => delete id: " + deleteHistoryID + " to easpro_android SQLiteDatabase");
        } else {
            LogUtils.d("DBManager mEventDataDBHelper is null! delete is error.");
        }
    }

    /**
     * 删除
     */
    public static void deleteUserData(String deleteHistoryID) {
        if (mUserDataDBHelper != null) {
            SQLiteDatabase db = mUserDataDBHelper.getWritableDatabase();
            // Called from the user upload callback with a single id, e.g. "42".
            db.execSQL("DELETE FROM easpro_user_android WHERE id IN(" + deleteHistoryID + ")");
            LogUtils.d("DBManager => delete id: " + deleteHistoryID + " to easpro_user_android SQLiteDatabase");
        } else {
            LogUtils.d("DBManager mUserDataDBHelper is null! delete is error.");
        }
    }


    /**
     * 保存到本地数据库
     */
    public static void saveEventData(String event_key, String jsondata) {
        LogUtils.d("DBManager saveEventData jsondata: " + jsondata);
        if (mEventDataDBHelper != null) {
            SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
            // Values are bound as arguments, and the auto-increment id given to the row is what a
            // later successful upload deletes by.
            db.execSQL("INSERT INTO easpro_android(event_key,event_values) VALUES(?,?)", new String[]{event_key, jsondata});
        } else {
            // Without init the record is not stored anywhere; it is only logged.
            LogUtils.d("DBManager => save to easpro_android SQLiteDatabase  ");
        }
    }

    /**
     * 保存到本地数据库
     */
    public static void saveUserData(String user_key, String jsondata) {
        LogUtils.d("DBManager saveUserData jsondata: " + jsondata);
        if (mUserDataDBHelper != null) {
            SQLiteDatabase db = mUserDataDBHelper.getWritableDatabase();
            db.execSQL("INSERT INTO easpro_user_android(event_key,event_values) VALUES(?,?)", new String[]{user_key, jsondata});
        } else {
            LogUtils.d("DBManager => save to easpro_user_android SQLiteDatabase  ");
        }
    }


    /**
     * 检查当前本地缓存里数据是否到达阈值
     *
     * @return true 指当前缓存事件数据大于等于 EventDataManager.mountNum 阈值
     * false 指当前缓存事件数据小于 EventDataManager.mountNum 阈值
     */
    public static boolean hasEventsDatabaseToMountNum() {
        if (mEventDataDBHelper != null) {
            SQLiteDatabase db = mEventDataDBHelper.getWritableDatabase();
            // The count comes from fetching every row and reading the cursor size.
            Cursor cursor = db.rawQuery("SELECT * FROM easpro_android", null);
            int count = cursor.getCount();
            cursor.close();
            LogUtils.d("DBManager queryEventsDatabaseAndSenData database  count: " + count);

            // With mountNum 20, twenty buffered rows return true and nineteen return false; a null
            // helper also gives false.
            if (count >= EventDataManager.mountNum) {
                LogUtils.d("DBManager hasEventsDatabaseToMountNum database event has " + count + " greater than or equal to " + EventDataManager.mountNum + " data, can be send event data to server.");
                return true;
            } else {
                LogUtils.d("DBManager hasEventsDatabaseToMountNum database event has " + count + " data Less than " + EventDataManager.mountNum + " data, not send event data to server.");
                return false;
            }
        }
        return false;

    }

    /**
     * 查询本地 events 缓存的数据
     */
    public static void queryEventsDatabaseAndSendData() {
        // A call made before the previous post has reached a callback returns without reading the
        // table.
        if (sendEventDataStatus) {
            LogUtils.d("DBManager queryEventsDatabaseAndSendData ,this data transmission is postponed,because the result of the last transmission has not been obtained yet -> return.");
            return;
        }
        sendEventDataStatus = true;

        // Uploads wait until the NTP time has been pulled and an fid exists, because
        // checkEventData relies on the time offset and on the cached __fid.
        boolean is_pull_ntptime = EventDataManager.cacheUtils.getBoolean("is_pull_ntptime");
        if (!is_pull_ntptime || !EventDataUtils.isFid()) {
            sendEventDataStatus = false;
            LogUtils.d("DBManager queryEventsDatabaseAndSendData is not pull ntp time or isFid is null -> return.");
            return;
        }
        if (mEventDataDBHelper != null) {
            SQLiteDatabase sqliteDb = mEventDataDBHelper.getWritableDatabase();
            //获取最多 mountNum 条历史数据
            Cursor cursor = sqliteDb.rawQuery("SELECT id,event_key,event_values FROM easpro_android LIMIT " + EventDataManager.mountNum, null);

            // Each row is read once: its record, rewritten by checkEventData, is added to a comma
            // list and its id to another. For example, ids 5, 6, 9 give "5,6,9" and records A, B,
            // C give "[A,B,C]".
            if (cursor.moveToNext()) {
                StringBuffer eventHistoryData = new StringBuffer();
                StringBuffer eventHistoryID = new StringBuffer();
                // The batch shares one send time, in seconds corrected by the NTP offset, so every
                // record in it carries the same __sdk_send_time and the same time inside its
                // signature.
                long sendTime = (System.currentTimeMillis() / 1000) + ServiceNtpClient.getTimeOffset();
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String event_values = cursor.getString(cursor.getColumnIndex("event_values"));
                    String event_value = checkEventData(event_values, sendTime);
                    // A record that fails the check comes back empty and stays out of the array,
                    // but its id is still deleted with the batch.
                    if (!TextUtils.isEmpty(event_value)) {
                        eventHistoryData.append(event_value);
                        eventHistoryData.append(",");
                    }
                    eventHistoryID.append(id + ",");
                } while (cursor.moveToNext());
                cursor.close();
                // The trailing comma left by the loop is removed before the brackets are added.
                if (eventHistoryData.length() > 0) {
                    eventHistoryData.deleteCharAt(eventHistoryData.length() - 1);
                }
                if (eventHistoryID.length() > 0) {
                    eventHistoryID.deleteCharAt(eventHistoryID.length() - 1);
                }
                // This is empty only when every fetched row came back from checkEventData as an
                // empty string.
                if (eventHistoryData.length() > 0) {
                    //有数据，需要添加【】
                    eventHistoryData.insert(0, "[");
                    eventHistoryData.append("]");
                } else {
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager queryEventsDatabaseAndSendData eventHistoryData is null or length < 0.");
                    return;
                }

                //依次尝试服务器地址做发送
                boolean sendStatus = false;
                // sendEventData returns true once the post has been handed to HttpUtils, not when
                // the server answers, so the loop stops at the first URL whose post call does not
                // throw.
                for (String sendEventDataUrl : eventServerPool) {
                    sendStatus = sendEventData(sendEventDataUrl, eventHistoryData.toString(), eventHistoryID.toString());
                    //如果发送成功了就中断循环
                    if (sendStatus) {
                        LogUtils.d("DBManager send event data to server: " + eventHistoryData);
                        LogUtils.d("DBManager sen event data success: " + sendEventDataUrl);
                        break;
                    }
                }
                // No post was handed off, so no callback will clear the flag
                if (!sendStatus) {
                    sendEventDataStatus = false;
                }


            } else {
                cursor.close();
                sendEventDataStatus = false;
                LogUtils.d("DBManager queryEventsDatabaseAndSendData database is no event data.");
            }
        } else {
            sendEventDataStatus = false;
            LogUtils.d("DBManager => queryEventsDatabaseAndSendData to SQLiteDatabase mEventDataDBHelper is null. ");
        }

    }


    /**
     * Returns whether the asynchronous post was started. The ids are captured at send time, so
     * rows saved while the upload runs are not deleted with the batch.
     */
    private static boolean sendEventData(String sendEventDataUrl, String eventHistoryData, final String eventHistoryID) {
        try {
            HttpUtils.post(sendEventDataUrl,eventHistoryData, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The rows stay in the table, so the same batch is read again on the next
                    // call.
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager onFailure  send event data is failed.");
                }

                @Override
                public void onResponse(Response response) {
                    //成功
                    DBManager.deleteEventData(eventHistoryID);
                    sendEventDataStatus = false;
                    LogUtils.d("DBManager onResponse send event data is success, delete historyId: " + eventHistoryID);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("DBManager current sendEventDataUrl: " + sendEventDataUrl + "is error , msg: " + e.getMessage());
            return false;
        }
    }


    /**
     * 校验sdk添加的事件数据
     */
    private static String checkEventData(String eventData, long sendTime) {
        String eventTime;
        String __appid;
        String __none_id;

        // Stays "" if parsing or any later step throws, and the caller drops such a record from
        // the array.
        String event_checkData = "";
        try {
            JSONObject jsontmp = new JSONObject(eventData);

            String __fid = jsontmp.optString(FieldConstant.__FID.getName());
            // A missing or empty __fid is filled from the cached value.
            if (TextUtils.isEmpty(__fid)) {
                jsontmp.put(FieldConstant.__FID.getName(), EventDataManager.cacheUtils.getString("__fid"));
            }

            //未校准的事件时间加上服务器时间偏移
            String sdk_time_isCheck = jsontmp.optString(FieldConstant.SDK_TIME_ISCHECK.getName());
            // A flag of "0" marks an event time taken before the offset was known. For example, a
            // time of 1000 with an offset of 5 becomes 1005, and a time that is not numeric throws
            // and blanks the whole record.
            if ("0".equals(sdk_time_isCheck)) {
                eventTime = jsontmp.optString(FieldConstant.__EVENT_TIME.getName());
                long eventtimeStap = Long.parseLong(eventTime) + ServiceNtpClient.getTimeOffset();
                jsontmp.put(FieldConstant.__EVENT_TIME.getName(), eventtimeStap);
            }
            // The flag is removed only from this copy, so the stored row keeps it, and each retry
            // corrects again from the original time.
            jsontmp.remove(FieldConstant.SDK_TIME_ISCHECK.getName());

            //如果数据里没有 __first_start_time 字段,就添加进去
            String first_start_time_value = jsontmp.optString(FieldConstant.__FIRST_START_TIME.getName());
            if (TextUtils.isEmpty(first_start_time_value)) {
                jsontmp.put(FieldConstant.__FIRST_START_TIME.getName(), EventDataManager.cacheUtils.getString("__first_start_time"));
            }

            jsontmp.put(FieldConstant.__SDK_SEND_TIME.getName(), sendTime);

            //签名
            __appid = jsontmp.optString(FieldConstant.__APPID.getName());
            __none_id = jsontmp.optString(FieldConstant.__NONE_ID.getName());
            // optString yields "" for absent keys. For example, appid "a1", send time 1005 and
            // none id "n9" sign "a1#1005#n9", while missing ids give "#1005#".
            String signature = EncryptUtils.encryptMD5(__appid + "#" + sendTime + "#" + __none_id);
            jsontmp.put(FieldConstant.SIGN.getName(), signature);
            event_checkData = jsontmp.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DBManager checkEventData is Exception: " + e.getMessage());
        }
        return event_checkData;
    }

    /**
     * 查询本地 user 缓存的数据
     */
    public static void queryUsersDatabaseAndSendData() {

        // Same guard as the event path, but it uses the user flag, so one event upload and one
        // user upload can run at once.
        if (sendUserDataStatus) {
            LogUtils.d("DBManager queryEventsDatabaseAndSendData ,this data transmission is postponed,because the result of the last transmission has not been obtained yet -> return.");
            return;
        }

        sendUserDataStatus = true;
        boolean is_pull_ntptime = EventDataManager.cacheUtils.getBoolean("is_pull_ntptime");
        // checkUserData also needs the NTP offset and the cached __fid.
        if (!is_pull_ntptime || !EventDataUtils.isFid()) {
            sendUserDataStatus = false;
            LogUtils.d("DBManager queryUsersDatabaseAndSendData is not pull ntp time or isFid is null -> return.");
            return;
        }
        if (mUserDataDBHelper != null) {

            SQLiteDatabase sqliteDb = mUserDataDBHelper.getWritableDatabase();

            //获取一条历史数据
            Cursor cursor = sqliteDb.rawQuery("SELECT id,event_key,event_values FROM easpro_user_android LIMIT 1", null);

            // User records go one row per upload, so the body is a single JSON object, not an
            // array.
            if (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String event_values = cursor.getString(cursor.getColumnIndex("event_values"));
                cursor.close();
                // Unlike the event path, an empty string from checkUserData is not filtered out
                // and is still posted.
                String event_value = checkUserData(event_values);


                //依次尝试服务器地址做发送
                boolean sendStatus = false;
                for (String sendUserDataUrl : userServerPool) {
                    // The row id travels with the post so that only this row is deleted when the
                    // response arrives.
                    sendStatus = sendUserData(sendUserDataUrl, event_value, id);
                    //如果发送成功了就中断循环
                    if (sendStatus) {
                        LogUtils.d("DBManager send user data to server: " + event_value);
                        LogUtils.d("DBManager sen user data success: " + sendUserDataUrl);
                        break;
                    }
                }
                // No post was started, so no callback will reset the user flag.
                if (!sendStatus) {
                    sendUserDataStatus = false;
                }
            } else {
                cursor.close();
                sendUserDataStatus = false;
                LogUtils.d("DBManager => queryUsersDatabaseAndSendData database is no user data.");
            }
        } else {
            sendUserDataStatus = false;
            LogUtils.d("DBManager => queryUsersDatabaseAndSendData mUserDataDBHelper is null.");
        }

    }

    /**
     * Returns whether the asynchronous post was started; the server's answer arrives later through
     * the callback.
     */
    private static boolean sendUserData(String sendUserDataUrl, String eventHistoryData, final int historyID) {
        try {
            HttpUtils.post(sendUserDataUrl,eventHistoryData, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The row stays, so the next call reads and sends it again.
                    sendUserDataStatus = false;
                    LogUtils.d("DBManager onFailure  is send user data failed.");
                }

                @Override
                public void onResponse(Response response) {
                    //成功
                    String deleteHistoryID = String.valueOf(historyID);
                    // The int id becomes a one-element IN list, e.g. 42 becomes "42".
                    DBManager.deleteUserData(deleteHistoryID);
                    sendUserDataStatus = false;
                    LogUtils.d("DBManager onResponse  send user data success, delete historyId: " + deleteHistoryID);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("DBManager current sendUserDataUrl: " + sendUserDataUrl + "is error , msg: " + e.getMessage());
            return false;
        }

    }


    /**
     * 校验sdk添加的用户数据
     */
    private static String checkUserData(String userData) {
        String eventTime;
        long sendTime;
        String __appid;
        String __none_id;

        String user_checkData = "";
        try {
            JSONObject jsontmp = new JSONObject(userData);
            String __fid = jsontmp.optString(FieldConstant.__FID.getName());
            if (TextUtils.isEmpty(__fid)) {
                jsontmp.put(FieldConstant.__FID.getName(), EventDataManager.cacheUtils.getString("__fid"));
            }

            //未校准的事件时间加上服务器时间偏移
            String sdk_time_isCheck = jsontmp.optString(FieldConstant.SDK_TIME_ISCHECK.getName());
            if ("0".equals(sdk_time_isCheck)) {
                eventTime = jsontmp.optString(FieldConstant.__EVENT_TIME.getName());
                long eventtimeStap = Long.parseLong(eventTime) + ServiceNtpClient.getTimeOffset();
                jsontmp.put(FieldConstant.__EVENT_TIME.getName(), eventtimeStap);
            }

            //首次启动判断
            String event_type = jsontmp.optString(FieldConstant.__DATA_TYPE.getName());
            JSONObject props = jsontmp.optJSONObject("props");
            if ("user_setonce".equals(event_type)) {
                if (EventDataUtils.isFirstStartApp()) {
                    EventDataManager.cacheUtils.put("first_start_app", "1");
                    String first_start_time_value = props.optString(FieldConstant.__FIRST_START_TIME.getName());
                    if (TextUtils.isEmpty(first_start_time_value)) {
                        props.put(FieldConstant.__FIRST_START_TIME.getName(), EventDataManager.cacheUtils.getString("__first_start_time"));
                    }
                }
            }
            // The flag is removed after the correction above, so it is never part of the body sent
            // to the server.
            jsontmp.remove(FieldConstant.SDK_TIME_ISCHECK.getName());


            //立即使用系统时间 add sendTime
            sendTime = (System.currentTimeMillis() / 1000) + ServiceNtpClient.getTimeOffset();
            jsontmp.put(FieldConstant.__SDK_SEND_TIME.getName(), sendTime);

            __appid = jsontmp.optString(FieldConstant.__APPID.getName());
            __none_id = jsontmp.optString(FieldConstant.__NONE_ID.getName());
            //add sign
            String signmer = __appid + "#" + sendTime + "#" + __none_id;
            String signature = EncryptUtils.encryptMD5(signmer);
            jsontmp.put(FieldConstant.SIGN.getName(), signature);
            user_checkData = jsontmp.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DBManager checkUserData is Exception: " + e.getMessage());
        }
        return user_checkData;
    }
}
