/*
 * Wires the recyclerView field of a RecycleViewAdapter.RecycleViewHolder to the
 * category_recycle_view view inside the source view, and sets that field and the target to null
 * when unbind is called.
 */
package com.belvefen.youradio.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class RecycleViewAdapter$RecycleViewHolder_ViewBinding implements Unbinder {
  private RecycleViewAdapter.RecycleViewHolder target;

  public RecycleViewAdapter$RecycleViewHolder_ViewBinding(
      RecycleViewAdapter.RecycleViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecycleViewAdapter.RecycleViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
