/*
 * Connects MoodListFragment to its inflated layout: the constructor looks up the title text and
 * the RecyclerView by id, assigns them to the fragment's fields, and routes clicks on the back
 * control to clickBack. unbind reverses this by clearing those fields and the listener, and may be
 * called only once.
 */
package com.belvefen.youradio.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class MoodListFragment_ViewBinding implements Unbinder {
    private MoodListFragment target;

    private View clickBackView;

    public MoodListFragment_ViewBinding(final MoodListFragment target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or of another type, so the layout must
        // contain all three ids.
        target.title = Utils.findRequiredViewAsType(source, R.id.menu_title_text, "field 'title'", TextView.class);
        target.moodList = Utils.findRequiredViewAsType(source, R.id.mood_recycler_view, "field 'moodList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.clickBack, "method 'clickBack'");
        clickBackView = view;
        // The debouncing listener drops clicks that follow quickly after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MoodListFragment target = this.target;
        // target is cleared right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.moodList = null;

        clickBackView.setOnClickListener(null);
        clickBackView = null;
    }
}
