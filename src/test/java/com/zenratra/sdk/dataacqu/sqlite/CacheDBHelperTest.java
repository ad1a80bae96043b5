/*
 * For each cache helper, inserts a row through a version 1 database and reads it back, expecting
 * id 1 and the stored key and values. It then opens the same database file at version 2 and
 * expects the table to be empty, which shows that the upgrade leaves no cached rows. The first
 * helper must be closed before the second opens the file.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event and user caches. */
@RunWith(RobolectricTestRunner.class)
public class CacheDBHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eventCacheKeepsRowsUntilAnUpgrade() {
        // The two helpers for one cache share the file name and differ only in version, so the
        // second one opens the file written by the first.
        checkCache(new EventDataDBHelper(context, "easpro_android.db", null, 1),
                new EventDataDBHelper(context, "easpro_android.db", null, 2), "easpro_android");
    }

    @Test
    public void userCacheKeepsRowsUntilAnUpgrade() {
        checkCache(new UserDataDBHelper(context, "easpro_user_android", null, 1),
                new UserDataDBHelper(context, "easpro_user_android", null, 2), "easpro_user_android");
    }

    private static void checkCache(SQLiteOpenHelper helper, SQLiteOpenHelper upgraded, String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the key and values are inserted, so the table assigns the id, and the first row
        // gets 1.
        db.execSQL("INSERT INTO " + table + "(event_key,event_values) VALUES(?,?)", new String[]{"start", "{\"a\":1}"});
        try (Cursor cursor = db.rawQuery("SELECT id, event_key, event_values FROM " + table, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals("start", cursor.getString(1));
            assertEquals("{\"a\":1}", cursor.getString(2));
        }
        // Closing makes the version 2 helper find version 1 stored in the file, which triggers its
        // upgrade when it opens.
        helper.close();

        try (Cursor cursor = upgraded.getReadableDatabase().rawQuery("SELECT id FROM " + table, null)) {
            assertEquals(0, cursor.getCount());
        }
        upgraded.close();
    }
}
