/*
 * Keeps a local SQLite record of which news ids the user has opened, one row per id with an
 * autoincrement key. Each query and insert opens the database and closes it before returning, so
 * callers hold no connection. The list adapter reads countNewsId to mark items as read, and the
 * click listener writes through insertNewsId.
 */
package com.ChinaMobile.Other.news;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.io.File;

public class NewsDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "1cmWhatNews1.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "whatnews";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NEWS_ID = "newsId";


    public NewsDbHelper() {
        super(MyApplication.getAppContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                COLUMN_NEWS_ID + " VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so the stored read history is lost and the table is
        // rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public void insertNewsId(String newsId) {
        try {
            // Only an exact count of zero inserts, so repeat clicks add no duplicate rows and a
            // failed count (-1) inserts nothing.
            if (countNewsId(newsId) == 0)
            {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues initialValues = new ContentValues();
                initialValues.put(COLUMN_NEWS_ID, newsId);
                db.insert(TABLE_NAME, null, initialValues);
                db.close();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }


    /**
     * True once the database file is on disk; openDatabase opens the database for writing, which
     * creates the file.
     */
    public boolean databaseExists() {
        File dbFile = MyApplication.getAppContext().getDatabasePath(DB_NAME);
        LogStubs.logError("dbFile.exists()", dbFile.exists() + "");
        return dbFile.exists();
    }

    public int countNewsId(String newsId) {
        // Returns -1 when the query throws, 0 for an unseen id, and otherwise the number of
        // matching rows.
        int count = -1;
        try {

            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_NEWS_ID + " = ?", new String[]{String.valueOf(newsId)});
            if (c != null) {
                c.moveToFirst();
                count = c.getInt(0);
                c.close();
            }
            db.close();
        } catch (Exception e) { e.printStackTrace(); }
        return count;
    }
}
