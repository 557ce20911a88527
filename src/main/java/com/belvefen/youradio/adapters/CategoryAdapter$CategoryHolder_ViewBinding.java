package com.belvefen.youradio.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.ui.views.BezelImageView;

/**
 * Binds CategoryHolder fields to views by resource id. Each lookup throws, naming the field, if
 * the view is missing or of another type.
 */
public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.CategoryHolder target;

    public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target,
            View source) {
        this.target = target;

        target.layout1 = Utils.findRequiredViewAsType(source, 2131296351, "field 'layout1'", RelativeLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, 2131296352, "field 'layout2'", RelativeLayout.class);
        target.image1 = Utils.findRequiredViewAsType(source, 2131296529, "field 'image1'", BezelImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, 2131296530, "field 'image2'", BezelImageView.class);
        target.background1 = Utils.findRequiredViewAsType(source, 2131296527, "field 'background1'", BezelImageView.class);
        target.background2 = Utils.findRequiredViewAsType(source, 2131296528, "field 'background2'", BezelImageView.class);
        target.title1 = Utils.findRequiredViewAsType(source, 2131296533, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, 2131296534, "field 'title2'", TextView.class);
        target.marker1 = Utils.findRequiredView(source, 2131296531, "field 'marker1'");
        target.marker2 = Utils.findRequiredView(source, 2131296532, "field 'marker2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryAdapter.CategoryHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its holder reference before the fields are cleared.
        this.target = null;

        target.layout1 = null;
        target.layout2 = null;
        target.image1 = null;
        target.image2 = null;
        target.background1 = null;
        target.background2 = null;
        target.title1 = null;
        target.title2 = null;
        target.marker1 = null;
        target.marker2 = null;
    }
}
