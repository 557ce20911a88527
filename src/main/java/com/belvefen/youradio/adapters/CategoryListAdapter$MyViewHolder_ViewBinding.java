/*
 * Binds a CategoryListAdapter.MyViewHolder's image and title by id from its item view, and throws
 * if either view is missing or of the wrong type. unbind nulls both fields and drops the target,
 * and a second unbind throws IllegalStateException.
 */
package com.belvefen.youradio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class CategoryListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private CategoryListAdapter.MyViewHolder target;

    public CategoryListAdapter$MyViewHolder_ViewBinding(CategoryListAdapter.MyViewHolder target,
            View source) {
        this.target = target;

        // The image is the view that BlurredBackgroundTarget loads the cover into.
        target.image = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
    }
}
