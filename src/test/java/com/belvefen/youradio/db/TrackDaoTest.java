/*
 * Checks TrackDao against an emptied table: rows built by track() are inserted, then counts,
 * cached seconds, query order and deletions are asserted on one DAO, which is cleared with
 * deleteTracks at the start and again at the end.
 */
package com.belvefen.youradio.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.CachedTrack;

@RunWith(RobolectricTestRunner.class)
public class TrackDaoTest {

    /**
     * Every field follows from the id: an id of zero or below sets the skipped flag, and the id
     * goes into the title and both paths, so id 42 gives title t42 and data /cache/42.yrcf.
     */
    private static CachedTrack track(int trackId, int length) {
        return new CachedTrack(trackId, "t" + trackId, "album", "artist", length, trackId <= 0,
                "/cache/c" + trackId, "/cache/" + trackId + ".yrcf", null);
    }

    @Test
    public void adsAreKeptApartFromTracksAndLeftOutOfTheCachedSeconds() {
        TrackDao dao = new TrackDao(RuntimeEnvironment.getApplication());
        dao.deleteTracks();
        dao.insertTrack(track(0, 20));   // preroll, queued first in the playlist
        dao.insertTrack(track(-7, 30));  // midroll ad
        dao.insertTrack(track(42, 200));

        assertEquals(1, dao.countTracks(true));
        assertEquals(2, dao.countDownloaded());
        // 220 is 20 + 200, the preroll plus id 42, without the midroll's 30; once the preroll row
        // is deleted this drops to 200.
        assertEquals(220, dao.getCachedSeconds());

        // The preroll comes first and id 42 right after it, so the midroll with id -7 is not
        // listed between them.
        Cursor tracks = dao.queryTracks(false);
        assertTrue(tracks.moveToNext());
        CachedTrack first = new CachedTrack(tracks);
        // deleteTrack takes this _id row key, not the track id.
        int firstRow = tracks.getInt(tracks.getColumnIndex("_id"));
        assertEquals(0, first.getTrackId());
        assertTrue(first.isSkipped());
        assertTrue(tracks.moveToNext());
        assertEquals(42, new CachedTrack(tracks).getTrackId());
        tracks.close();

        dao.deleteTrack(firstRow);
        // Deleting by row removes the preroll's data path only.
        assertFalse(dao.containsColumnWithText("data", "/cache/0.yrcf"));
        assertTrue(dao.containsColumnWithText("data", "/cache/42.yrcf"));
        assertEquals(200, dao.getCachedSeconds());

        dao.deleteTracks();
        assertEquals(0, dao.countTracks(true) + dao.countDownloaded());
    }
}
