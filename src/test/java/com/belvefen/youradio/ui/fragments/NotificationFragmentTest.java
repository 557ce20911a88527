/*
 * Opens NotificationActivity without signing in, takes its first fragment and waits for the
 * endless adapter. Clicking the last row loads further pages until the adapter reports that none
 * are left.
 */
package com.belvefen.youradio.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belvefen.youradio.ui.activities.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.adapter.EndlessNotificationAdapter;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    /** The stand-in holds 12 notifications; the app asks for pages of 10 and follows `next`. */
    @Test
    public void theListPagesThroughNext() {
        Host.start();
        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
        NotificationFragment fragment = (NotificationFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Host.await(() -> fragment.getListAdapter() instanceof EndlessNotificationAdapter));
        EndlessNotificationAdapter adapter = (EndlessNotificationAdapter) fragment.getListAdapter();

        ListView list = fragment.getListView();
        // The click goes to the last position of the first load, and the wait ends once
        // hasMoreItems turns false.
        int last = adapter.getCount() - 1;
        list.performItemClick(null, last, adapter.getItemId(last));
        assertTrue(Host.await(() -> !adapter.hasMoreItems()));

        // After the final page there are 12 rows, and position 11 is not enabled, so the last row
        // takes no clicks.
        assertEquals(12, adapter.getCount());
        assertFalse(adapter.isEnabled(11));
    }
}
