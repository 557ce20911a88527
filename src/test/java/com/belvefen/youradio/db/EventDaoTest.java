/*
 * Stores two track events through EventDao and reads them back through the ContentResolver. It
 * then deletes the first by its _id and checks what is left.
 */
package com.belvefen.youradio.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.TrackActionRecord;

@RunWith(RobolectricTestRunner.class)
public class EventDaoTest {

    @Test
    public void storedEventsComeBackOldestFirstThroughTheProviderUntilDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        EventDao.insertEvent(resolver, new TrackActionRecord("skip", "token1", 42, 17));
        // This event is inserted second, so it must come after the skip when read back.
        EventDao.insertEvent(resolver, new TrackActionRecord("finished", "token1", 43, -1));

        Cursor cursor = EventDao.queryEvents(resolver);
        assertTrue(cursor.moveToNext());
        // TrackActionRecord reads its fields from the cursor's current row, so it is built after
        // moveToNext and before close.
        TrackActionRecord event = new TrackActionRecord(cursor);
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();
        assertEquals("skip", event.getType());
        assertEquals("token1", event.getToken());
        assertEquals(42, event.getTrackId());
        assertEquals(17, event.getPlayed());

        // Deleting by the row's _id must remove only that event, so the next query holds just the
        // finished one.
        EventDao.deleteEvent(resolver, id);
        cursor = EventDao.queryEvents(resolver);
        assertTrue(cursor.moveToNext());
        assertEquals("finished", new TrackActionRecord(cursor).getType());
        assertFalse(cursor.moveToNext());
        cursor.close();
    }
}
