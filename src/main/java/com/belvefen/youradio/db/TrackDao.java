/*
 * Keeps the local track cache in one SQLite table and splits it into ads and music by the sign of
 * trackId. The ADVERTS and TRACKS where clauses serve the counts, the queries and the
 * cached-seconds sum. One Helper is shared by every instance through a synchronized lazy getter
 * built on the application context, so all TrackDao objects use the same database file. Each
 * instance opens a writable database in its constructor.
 */
package com.belvefen.youradio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.CachedTrack;

/**
 * SQLite store of the downloaded tracks waiting to be played, oldest first. Midroll ads are the
 * rows with a negative trackId (AdRequest gives them one); the preroll (trackId 0) is queued as
 * the playlist's first track.
 */
public class TrackDao {

    private static final String TABLE = "tracks";
    /**
     * The two clauses split the rows by trackId: -3 counts as an ad, while 0 and 12 count as
     * music.
     */
    private static final String ADVERTS = "trackId < 0";
    private static final String TRACKS = "trackId >= 0";

    /**
     * Shared by all instances; it is created once, under the class lock in getHelper.
     */
    private static Helper helper;

    private final SQLiteDatabase database;

    public TrackDao(Context context) {
        // The first getWritableDatabase call may create or open the file, so constructing a
        // TrackDao can touch the disk.
        database = getHelper(context).getWritableDatabase();
    }

    private static synchronized Helper getHelper(Context context) {
        if (helper == null) {
            // The application context keeps the static helper from holding on to whichever
            // Activity or Service asked first.
            helper = new Helper(context.getApplicationContext());
        }
        return helper;
    }

    public int countTracks(boolean advert) {
        // queryNumEntries returns a long, and it is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(database, TABLE, advert ? ADVERTS : TRACKS);
    }

    /**
     * Tracks, not ads, ready to be played.
     */
    public int countDownloaded() {
        return countTracks(false);
    }

    public Cursor queryTracks(boolean advert) {
        // Ordered by the autoincrement _id, which is insertion order; the caller must close the
        // cursor.
        return database.query(TABLE, null, advert ? ADVERTS : TRACKS, null, null, null, "_id");
    }

    public void insertTrack(CachedTrack track) {
        ContentValues values = new ContentValues();
        values.put("trackId", track.getTrackId());
        values.put("title", track.getTitle());
        values.put("album", track.getAlbum());
        values.put("artist", track.getArtist());
        values.put("length", track.getLength());
        // Stored as 1 or 0, since SQLite has no boolean column type.
        values.put("skip", track.isSkipped() ? 1 : 0);
        values.put("cover", track.getCoverUrl());
        values.put("data", track.getDataPath());
        values.put("bannerUrl", track.getBannerUrl());
        database.insert(TABLE, null, values);
    }

    public void deleteTrack(int id) {
        database.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteTracks() {
        database.delete(TABLE, null, null);
    }

    /**
     * The seconds of music cached: the summed length of the tracks, ads left out.
     */
    public int getCachedSeconds() {
        return (int) DatabaseUtils.longForQuery(database,
                "SELECT IFNULL(SUM(length), 0) FROM " + TABLE + " WHERE " + TRACKS, null);
    }

    public boolean containsColumnWithText(String column, String text) {
        // The column name becomes part of the SQL text, so it must be one of the table's columns,
        // while the text is bound as an argument. Returns true when at least one row matches.
        return DatabaseUtils.queryNumEntries(database, TABLE, column + " = ?", new String[]{text}) > 0;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "tracks.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, trackId INTEGER,"
                    + " title TEXT, album TEXT, artist TEXT, length INTEGER, skip INTEGER, cover TEXT,"
                    + " data TEXT, bannerUrl TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
