/*
 * Finds the subcategory_title TextView in the source view and assigns it to a
 * SubcategoryAdapter.MyViewHolder; unbind sets that field and the stored target to null.
 */
package com.belvefen.youradio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class SubcategoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubcategoryAdapter.MyViewHolder target;

  public SubcategoryAdapter$MyViewHolder_ViewBinding(SubcategoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.subcategory_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SubcategoryAdapter.MyViewHolder target = this.target;
    // Unbinding twice fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
