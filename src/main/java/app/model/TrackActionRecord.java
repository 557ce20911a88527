/*
 * Describes one queued user action on a track: its type, a token, a track id and a play count. It
 * can be read from a cursor row, and isValid decides whether the action may be sent.
 */
package app.model;

import android.database.Cursor;

import app.util.UserPrefs;

public class TrackActionRecord {
    private String type;
    private String token;
    private int trackId;
    private int played;

    public TrackActionRecord(String type, String token, int trackId, int played) {
        this.type = type;
        this.token = token;
        this.trackId = trackId;
        this.played = played;
    }

    /**
     * Expects a cursor positioned on a row containing type, token, trackId and played columns.
     */
    public TrackActionRecord(Cursor cursor) {
        type = cursor.getString(cursor.getColumnIndex("type"));
        token = cursor.getString(cursor.getColumnIndex("token"));
        trackId = cursor.getInt(cursor.getColumnIndex("trackId"));
        played = cursor.getInt(cursor.getColumnIndex("played"));
    }

    public final int getPlayed() {
        return played;
    }

    public final String getToken() {
        return token;
    }

    public final int getTrackId() {
        return trackId;
    }

    public final String getType() {
        return type;
    }

    /**
     * Checks the type valid.
     *
     * @return true, if the record is valid
     */
    public boolean isValid() {
        // online actions and the user is have to be logged in
        if (!UserPrefs.isLoggedIn() &&
                ("like".equals(type) || "dislike".equals(type))) {
            // When logged out, like and dislike are rejected whatever the other fields hold.
            return false;
        }
        // For any other type, login is not needed. trackId must be positive, so 0 is invalid;
        // played is not checked.
        return type != null && token != null && trackId > 0;
    }
}
