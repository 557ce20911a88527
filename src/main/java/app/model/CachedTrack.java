/*
 * Immutable record of one track stored in the local cache, built from a database cursor row, from
 * a network Track, or from explicit values. The two convenience constructors map their sources
 * onto the full constructor, which sets every field.
 */
package app.model;

import android.database.Cursor;

import com.belvefen.youradio.io.model.Track;

public class CachedTrack {
    private String title, album, artist, coverUrl, dataPath, bannerUrl;
    private int length, trackId;
    private boolean skipped;

    public CachedTrack(Cursor cursor) {
        // Looks up columns by name, so the cursor must be positioned on a row that has all nine
        // columns. Only a stored skip value of 1 means skipped; 0 or any other value means not
        // skipped.
        this(cursor.getInt(cursor.getColumnIndex("trackId")), // trackId
                cursor.getString(cursor.getColumnIndex("title")), // title
                cursor.getString(cursor.getColumnIndex("album")), // album
                cursor.getString(cursor.getColumnIndex("artist")), // artist
                cursor.getInt(cursor.getColumnIndex("length")), // length
                cursor.getInt(cursor.getColumnIndex("skip")) == 1 ? true : false, // skipped
                cursor.getString(cursor.getColumnIndex("cover")), // coverUrl
                cursor.getString(cursor.getColumnIndex("data")), // dataPath
                cursor.getString(cursor.getColumnIndex("bannerUrl"))); // bannerUrl
    }

    public CachedTrack(Track track, int length, String cachePath) {
        // Builds local paths by plain concatenation, so cachePath must end with a separator. For
        // example, with "/cache/" and trackID 42, dataPath becomes "/cache/42.yrcf".
        this(track.trackID, track.title, track.album, track.artist, length, track.skip, cachePath + track.coverId, cachePath + track.trackID + ".yrcf", track.bannerUrl);
    }

    /**
     * trackId comes first here, unlike the field declarations, and callers pass arguments in this
     * order.
     */
    public CachedTrack(int trackId, String title, String album, String artist, int length, boolean skipped, String coverUrl, String dataPath, String bannerUrl) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.length = length;
        this.coverUrl = coverUrl;
        this.dataPath = dataPath;
        this.trackId = trackId;
        this.skipped = skipped;
        this.bannerUrl = bannerUrl;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDataPath() {
        return dataPath;
    }

    public int getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public final int getTrackId() {
        return trackId;
    }

}
