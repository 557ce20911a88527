/*
 * Grid layout manager that picks its span count from how many fixed-width columns fit in the
 * laid-out space. The constructor starts with one span and stores a column width. onLayoutChildren
 * computes the span count the first time the view has a nonzero size after the width is set, then
 * hands off to the normal grid layout. The needsSpanUpdate flag links the two: setColumnWidth
 * raises it on a real change, and onLayoutChildren clears it after recalculating.
 */
package com.belvefen.youradio.helpers;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager whose span count is derived from
 * the available space and the column width.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    /**
     * Cleared after each recalculation, so a later change of view size alone does not alter the
     * span count until setColumnWidth changes the width.
     */
    private boolean needsSpanUpdate = true;
    private int columnWidth;

    public GridAutofitLayoutManager(
            Context context,
            int columnWidthDp) {
        super(context, 1);

        setColumnWidth(resolveMinItemWidth(context, columnWidthDp));
    }

    private int resolveMinItemWidth(
            Context context,
            int columnWidthDp) {
        // A positive value is returned unchanged. Zero or a negative value falls back to 48dp
        // converted to pixels, for example 96 pixels on a display with density 2.0.
        return columnWidthDp <= 0
                ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                48f,
                context.getResources().getDisplayMetrics())
                : columnWidthDp;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Skipped while the view is still unmeasured (zero width or height), so the first real
        // layout pass does the calculation.
        if (needsSpanUpdate && columnWidth > 0 && width > 0 && height > 0) {
            int totalSpace;
            // Vertical grids split the width, horizontal ones the height.
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }
            // Integer division drops the remainder, so 1048 pixels of space with 96-pixel columns
            // gives 10 spans. max keeps at least one span when a column is wider than the space.
            setSpanCount(Math.max(1, (totalSpace / columnWidth)));
            needsSpanUpdate = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    public void setColumnWidth(int columnWidth) {
        // Non-positive values and the current width are ignored, so repeated calls with the same
        // width do not force a recount.
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsSpanUpdate = true;
        }
    }
}
