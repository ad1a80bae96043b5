/*
 * Opens the user buffer database, with a table laid out the same way as the event table but in its
 * own file. An upgrade drops and recreates the table, losing any unsent user records.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDataDBHelper extends SQLiteOpenHelper {

    public UserDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public UserDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public UserDataDBHelper(Context context, String name, int version, SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A column is still named event_key here, and DBManager's insert into the user table
        // relies on that name.
        db.execSQL("create table easpro_user_android(id integer primary key autoincrement, event_key text , event_values text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS easpro_user_android");
        onCreate(db);
    }
}
