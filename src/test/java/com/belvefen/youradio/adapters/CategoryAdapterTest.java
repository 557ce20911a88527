/*
 * Builds a CategoryAdapter over three categories parsed from JSON, then checks its rows, the reuse
 * of a row view for a fuller row, and the click callback.
 */
package com.belvefen.youradio.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Category;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Test
    public void everyCategoryGetsATileTwoToARowAndATapReportsIt() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Gson gson = new Gson();
        List<Category> categories = new ArrayList<>();
        for (String name : Arrays.asList("Rock", "Jazz", "Folk")) {
            categories.add(gson.fromJson("{\"name\":\"" + name + "\"}", Category.class));
        }
        List<Category> clicked = new ArrayList<>();
        // clicked::add is the click listener, so each tapped category lands in the list in tap
        // order.
        CategoryAdapter adapter = new CategoryAdapter(context, categories, new RequestOptions(), R.string.category, clicked::add);
        ListView parent = new ListView(context);

        // The header, then Rock and Jazz, then Folk alone.
        assertEquals(3, adapter.getCount());
        // Three categories at two per row give two rows; with the header that makes the count of
        // 3. Position 2 is the last row and holds only Folk.
        View last = adapter.getView(2, null, parent);
        assertEquals("Folk", ((TextView) last.findViewById(R.id.category_title1)).getText().toString());
        // The empty second tile is INVISIBLE rather than GONE, so it still takes its space in the
        // row.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.category_layout2).getVisibility());

        // Passing the Folk row as convertView checks that a reused view shows its second tile
        // again for the full row of Rock and Jazz.
        View reused = adapter.getView(1, last, parent);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.category_layout2).getVisibility());
        reused.findViewById(R.id.category_layout2).performClick();
        // Tapping the second tile of row 1 reports Jazz, the category at index 1.
        assertSame(categories.get(1), clicked.get(0));
    }
}
