/*
 * Serves a single SQLite table of events to ContentResolver callers such as EventDao. Each
 * operation passes its selection, arguments and sort order straight to the table and ignores the
 * URI, so any URI under the authority reaches the same rows. The open helper is built in onCreate,
 * and the database file is opened on the first query or write.
 */
package com.belvefen.youradio.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Holds the events table of EventDao (columns _id, type, token, trackId, played).
 */
public class EventProvider extends ContentProvider {

    /**
     * Must match the authority the provider is declared under; EventDao builds its CONTENT_URI
     * from this value.
     */
    public static final String AUTHORITY = "com.belvefen.youradio.events";
    private static final String TABLE = "events";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // Returns the request URI with the new row id appended, as in .../events/5.
        // SQLiteDatabase.insert yields -1 when the row is not written, which gives .../events/-1.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // Version 1 of events.db; onCreate below builds the table the first time the file is
            // created.
            super(context, "events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, token TEXT,"
                    + " trackId INTEGER, played INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
