package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.belvefen.youradio.io.model.Genre;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when one does not fit. Holds
 * one checkable button per genre.
 */
public class GendersFlowLayout extends ViewGroup {

    public GendersFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One button per genre, titled with its name; the genres whose ids are in selected start
     * checked.
     */
    public void setGenres(List<Genre> genres, List<Long> selected) {
        removeAllViews();
        for (Genre genre : genres) {
            ToggleButton button = new ToggleButton(getContext());
            button.setTextOn(genre.getTitle());
            button.setTextOff(genre.getTitle());
            button.setChecked(selected != null && selected.contains((long) genre.id));
            button.setTag((long) genre.id);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton && ((ToggleButton) child).isChecked()) {
                ids.add((Long) child.getTag());
            }
        }
        return ids;
    }

    /**
     * Places the children in rows within width; returns the height used. With layout false it only
     * measures.
     */
    private int flow(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}
