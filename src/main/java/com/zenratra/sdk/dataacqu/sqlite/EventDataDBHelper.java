/*
 * Opens the event buffer database and creates its single table, with an auto-increment id plus
 * text columns for the key and the JSON record. On a schema version upgrade it drops and recreates
 * that table, discarding any events not yet sent.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDataDBHelper extends SQLiteOpenHelper {

    public EventDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public EventDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public EventDataDBHelper(Context context, String name, int version, SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Upload code collects these ids and later deletes by them.
        db.execSQL("create table easpro_android(id integer primary key autoincrement, event_key text , event_values text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS easpro_android");
        onCreate(db);
    }
}
