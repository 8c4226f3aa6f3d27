/*
 * Serves a fixed pair of phone contacts so contact lookups work under Robolectric. Every query
 * returns both rows, shaped to the caller's projection, and every write does nothing.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The phone's contacts for the tests (Robolectric has no contacts provider): two phone numbers. */
public class PhoneContactsProvider extends ContentProvider {
    /**
     * Each row's values follow the order of the columns array in query.
     */
    static final Object[][] PHONES = {
            // _id, display name, lookup key, number, type (2 = mobile, 3 = work)
            {1, "Chan Tai Man", "ctm", "90123456", 2},
            {2, "Wong Siu Fong", "wsf", "21234567", 3}};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.DATA, ContactsContract.CommonDataKinds.Phone.TYPE};
        // The cursor's columns are exactly the ones requested, in the requested order, so the
        // projection must not be null.
        MatrixCursor cursor = new MatrixCursor(projection);
        // The uri, selection, arguments and sort order are not read, so every query gets both
        // contacts.
        for (Object[] phone : PHONES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each requested column is found by name in columns. A name outside those five
                // gives index -1, and the array access throws.
                row[i] = phone[java.util.Arrays.asList(columns).indexOf(projection[i])];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // There are no MIME types and no writes: insert gives null, and delete and update report
        // zero rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
