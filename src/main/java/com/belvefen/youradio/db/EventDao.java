/*
 * Static helpers that read and write the pending-event table through a ContentResolver, addressing
 * EventProvider by CONTENT_URI. Callers add an event, read the rows in order and can delete a row
 * by its _id.
 */
package com.belvefen.youradio.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.model.TrackActionRecord;

/**
 * Events that failed to send and wait to be sent again, kept by EventProvider.
 */
public final class EventDao {

    /**
     * EventProvider does not look at the path, so this URI reaches its one table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + EventProvider.AUTHORITY + "/events");

    private EventDao() {
    }

    public static void insertEvent(ContentResolver resolver, TrackActionRecord event) {
        ContentValues values = new ContentValues();
        values.put("type", event.getType());
        values.put("token", event.getToken());
        values.put("trackId", event.getTrackId());
        values.put("played", event.getPlayed());
        resolver.insert(CONTENT_URI, values);
    }

    /**
     * The oldest event first.
     */
    public static Cursor queryEvents(ContentResolver resolver) {
        // _id is AUTOINCREMENT in EventProvider, so sorting by it gives insertion order. A null
        // projection returns every column, and the caller must close the cursor.
        return resolver.query(CONTENT_URI, null, null, null, "_id");
    }

    public static void deleteEvent(ContentResolver resolver, int id) {
        resolver.delete(CONTENT_URI, "_id = ?", new String[]{String.valueOf(id)});
    }
}
