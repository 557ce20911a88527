/*
 * Binds the ten views of a CategoryAdapter.CategoryHolder, two of each kind for the row's two
 * halves, by looking up ids in the source view. Each lookup is a required one: if an id is missing
 * or the view has the wrong type, ButterKnife throws, and the quoted field name shows up in the
 * message. ButterKnife.bind finds this class by name, the holder's binary name plus _ViewBinding,
 * so renaming either class breaks binding. unbind clears every field and drops the target. The
 * binding can be used once only: a second unbind throws.
 */
package com.belvefen.youradio.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.CategoryHolder target;

    /**
     * Runs inside ButterKnife.bind in the holder's constructor. When it returns, every field is
     * set or an exception has been thrown.
     */
    public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target,
            View source) {
        this.target = target;

        target.layout1 = Utils.findRequiredViewAsType(source, R.id.category_layout1, "field 'layout1'", RelativeLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.category_layout2, "field 'layout2'", RelativeLayout.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.category_image1, "field 'image1'", BezelImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.category_image2, "field 'image2'", BezelImageView.class);
        target.background1 = Utils.findRequiredViewAsType(source, R.id.category_background1, "field 'background1'", BezelImageView.class);
        target.background2 = Utils.findRequiredViewAsType(source, R.id.category_background2, "field 'background2'", BezelImageView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.category_title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.category_title2, "field 'title2'", TextView.class);
        // The markers are plain Views, so findRequiredView does no type check.
        target.marker1 = Utils.findRequiredView(source, R.id.category_marker1, "field 'marker1'");
        target.marker2 = Utils.findRequiredView(source, R.id.category_marker2, "field 'marker2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and then cleared, so a repeated call fails at the null
        // check before it touches any field.
        CategoryAdapter.CategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
