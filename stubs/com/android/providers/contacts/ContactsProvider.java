/*
 * Stand-in for the device's contacts provider (authority com.android.contacts), which only a phone
 * has: an SQLite table of data rows (a name, a number or a photo of a contact) that answers the
 * queries and the name update that the app makes. The start example and the tests register it
 * with Robolectric and fill it through insert.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, PHOTO = 2, PHONES = 3, DATA = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Unlike the platform provider, which keeps contacts in a table of their own, this stub
     * derives each contact from its data rows: the id is contact_id, the name comes from the name
     * row, and has_phone_number is 1 when any phone row exists.
     */
    private static final String CONTACTS_SQL = "(SELECT contact_id AS _id,"
            + " MAX(CASE WHEN mimetype = ? THEN data1 END) AS display_name,"
            + " MAX(mimetype = ?) AS has_phone_number FROM data GROUP BY contact_id)";

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so the rows last only as long as this provider.
        // The platform provider stores contacts on the device.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, data1 TEXT, data15 BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db.query(CONTACTS_SQL, projection, selection,
                        join(new String[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}, selectionArgs),
                        null, null, sortOrder);
            case PHOTO:
                return db.query("data", projection, "contact_id = ? AND mimetype = ?",
                        new String[]{uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE}, null, null, null);
            case PHONES:
                return db.query("data", projection,
                        "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")"),
                        join(new String[]{Phone.CONTENT_ITEM_TYPE}, selectionArgs), null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, unlike the platform provider, which answers with the MIME type
        // of contact and data uris.
        return null;
    }

    private static String table(Uri uri) {
        if (MATCHER.match(uri) != DATA) {
            throw new IllegalArgumentException("Only data rows change: " + uri);
        }
        return "data";
    }

    private static String[] join(String[] first, String[] second) {
        if (second == null) {
            return first;
        }
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
