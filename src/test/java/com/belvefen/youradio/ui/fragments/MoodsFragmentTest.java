/*
 * Checks the home list a guest sees without signing in. The tutorial preference's finished flag is
 * set before MainActivity is built. The test then walks the AdapterChain that joins the sections,
 * checking each row's view type and the order of the popular moods.
 */
package com.belvefen.youradio.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Adapter;
import android.widget.ListView;

import com.belvefen.youradio.io.model.MoodData;
import com.belvefen.youradio.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.merge.AdapterChain;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class MoodsFragmentTest {

    @Test
    public void theHomeListsTheLoadedSectionsInOrder() {
        Host.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit().putBoolean("finished", true).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoodsFragment moods = home.getMoodsFragment();
        // The list adapter is an AdapterChain only after the data loads, so this wait comes before
        // getMoodData is read.
        assertTrue(Host.await(() -> moods.getListAdapter() instanceof AdapterChain));

        MoodData data = moods.getMoodData();
        ListView list = moods.getListView();
        Adapter chain = list.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < chain.getCount(); i++) {
            items.add(chain.getItem(i));
            int type = chain.getItemViewType(i);
            // ListView requires each view type to be below getViewTypeCount, so every row is
            // checked.
            assertTrue(type < chain.getViewTypeCount());
        }
        // A guest has no recommended moods, so that section is left out; popular follows the
        // recent row, its moods in order.
        assertTrue(data.getRecommended().isEmpty());
        int popular = items.indexOf(data.getPopular().get(0));
        // At least one row precedes the first popular mood, and the second popular mood must
        // follow it directly.
        assertTrue(popular > 0);
        assertEquals(data.getPopular().get(1), items.get(popular + 1));
        assertTrue(list.getChildCount() > 0);
    }
}
