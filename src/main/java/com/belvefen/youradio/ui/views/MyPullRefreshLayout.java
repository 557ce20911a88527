/*
 * A swipe-to-refresh layout that colours its spinner with the app's main blue once inflation
 * finishes. It also reads the parent's private refreshing flag by reflection.
 */
package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvefen.youradio.R;

import org.apache.commons.lang3.reflect.FieldUtils;

public class MyPullRefreshLayout extends SwipeRefreshLayout {

    public MyPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setColorSchemeResources(R.color.main_blue);
    }

    public boolean isRefreshingFlagSet() {
        try {
            // forceAccess true lets the private field be read. Any failure, such as the field
            // being absent, is printed and reported as false.
            return (boolean) FieldUtils.readField(this, "mRefreshing", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
