/*
 * Keeps one row per banner code in a local SQLite table, holding a lifetime show count, a daily
 * show count and the Hong Kong date of the last show or reset. The dialog calls recordBanner
 * before it reads the counts. A new code gets a zeroed row, and a known code has its daily count
 * zeroed once the stored date differs from today. incrementCounts then adds one show after the
 * image loads. Each method opens the database through the helper and catches its own exceptions,
 * falling back to false, -1, an empty string or no change.
 */
package com.ChinaMobile.v2.view.root.banner;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Tracks banner show counts in a local SQLite database.
 */
public class BannerDbHelper extends SQLiteOpenHelper
{
    /**
     * Changing this number makes onUpgrade or onDowngrade run, and both drop the table along with
     * every stored count.
     */
    private static final int VERSION = 1;
    private static final String DB_NAME = "cmhkbanner.db";
    private static final String TABLE = "cmhkbannershow";

    public BannerDbHelper()
    {
        super(MyApplication.getAppContext(), DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // banner_code has no unique constraint; one row per code holds only because recordBanner
        // inserts only when hasRecord finds no row.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "
                + "banner_code VARCHAR , "
                + "life_count int(11) NOT NULL , "
                + "daily_count int(11) NOT NULL , "
                + "last_show_date VARCHAR )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Counts are discarded rather than migrated, so every banner starts again from zero after
        // a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Checks for the database file itself, which exists only after the helper has opened a
     * database once; canShowBanner does that first.
     */
    public boolean databaseExists()
    {
        File dbFile = MyApplication.getAppContext().getDatabasePath(DB_NAME);
        LogStubs.logError("dbFile.exists()", "" + dbFile.exists());
        return dbFile.exists();
    }

    public boolean hasRecord(String bannerCode)
    {
        boolean exists = false;
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // String.valueOf turns a null code into the text "null", so a null code is looked up
            // as that literal value.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE
                    + " WHERE banner_code = ?", new String[]{String.valueOf(bannerCode)});
            if (cursor != null)
            {
                cursor.moveToFirst();
                int count = cursor.getInt(0);
                exists = count > 0;
                cursor.close();
            }
            db.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Formats the current instant in the Hong Kong time zone as yyyy-MM-dd. The daily logic
     * compares these strings for equality, so the day rolls over at Hong Kong midnight whatever
     * the device zone. Returns an empty string if formatting fails.
     */
    public String getTodayDate()
    {
        String formattedDate = "";
        try
        {
            TimeZone tz = TimeZone.getTimeZone("Asia/Hong_Kong");
            Calendar cal = Calendar.getInstance(tz);
            cal.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(tz);
            formattedDate = dateFormat.format(cal.getTime());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public void recordBanner(String bannerCode)
    {
        try
        {
            // A new code starts with both counts at zero and today's date; an existing code only
            // has its daily count checked for a new day.
            if (!hasRecord(bannerCode))
            {
                // Insert new record
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("banner_code", bannerCode);
                values.put("life_count", 0);
                values.put("daily_count", 0);
                values.put("last_show_date", getTodayDate());
                db.insert(TABLE, null, values);
                db.close();
            }
            else
            {
                resetDailyCount(bannerCode);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // called in recordBanner
    public void resetDailyCount(String bannerCode)
    {
        try
        {
            if (hasRecord(bannerCode))
            {
                SQLiteDatabase db = getWritableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE
                        + " WHERE banner_code = ?", new String[]{String.valueOf(bannerCode)});
                if (cursor != null)
                {
                    cursor.moveToFirst();
                    String lastDate = cursor.getString(cursor.getColumnIndex("last_show_date"));
                    String today = getTodayDate();
                    // Only the daily count is zeroed, and only when the stored date is not today;
                    // the lifetime count is never touched here.
                    if (!lastDate.equals(today))
                    {
                        ContentValues values = new ContentValues();
                        values.put("daily_count", 0);
                        values.put("last_show_date", getTodayDate());
                        db.update(TABLE, values,
                                "banner_code=?", new String[]{String.valueOf(bannerCode)});
                        db.close();
                    }
                    cursor.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // called when a banner is shown
    public void incrementCounts(String bannerCode)
    {
        try
        {
            // Unknown codes are ignored, so recordBanner must have inserted the row before this is
            // called.
            if (hasRecord(bannerCode))
            {
                SQLiteDatabase db = getWritableDatabase();
                int lifeCount = 0;
                int dailyCount = 0;
                Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE
                        + " WHERE banner_code = ?", new String[]{String.valueOf(bannerCode)});
                if (cursor != null)
                {
                    cursor.moveToFirst();
                    lifeCount = cursor.getInt(cursor.getColumnIndex("life_count"));
                    int currentDaily = cursor.getInt(cursor.getColumnIndex("daily_count"));
                    String lastDate = cursor.getString(cursor.getColumnIndex("last_show_date"));
                    // The daily count carries on only if the last show was today. Example: a row
                    // with life 4, daily 2 and an earlier date is written back as life 5, daily 1,
                    // today's date.
                    if (lastDate.equals(getTodayDate()))
                    {
                        dailyCount = currentDaily;
                    }
                    cursor.close();
                }
                ContentValues values = new ContentValues();
                values.put("life_count", lifeCount + 1);
                values.put("daily_count", dailyCount + 1);
                values.put("last_show_date", getTodayDate());
                db.update(TABLE, values,
                        "banner_code=?", new String[]{String.valueOf(bannerCode)});
                db.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored daily count without checking its date, which is why recordBanner runs
     * first to reset a stale count. If no row matches, reading the empty cursor throws, the
     * exception is caught, and -1 is returned.
     */
    public int getDailyCount(String bannerCode)
    {
        int dailyCount = -1;
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT daily_count FROM " + TABLE
                    + " WHERE banner_code = ?", new String[]{String.valueOf(bannerCode)});
            if (cursor != null)
            {
                cursor.moveToFirst();
                dailyCount = cursor.getInt(0);
                cursor.close();
            }
            db.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dailyCount;
    }

    /**
     * Does the same lookup for the lifetime count; -1 means no row or a failed query.
     */
    public int getLifeCount(String bannerCode)
    {
        int lifeCount = -1;
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT life_count FROM " + TABLE
                    + " WHERE banner_code = ?", new String[]{String.valueOf(bannerCode)});
            if (cursor != null)
            {
                cursor.moveToFirst();
                lifeCount = cursor.getInt(0);
                cursor.close();
            }
            db.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return lifeCount;
    }
}
