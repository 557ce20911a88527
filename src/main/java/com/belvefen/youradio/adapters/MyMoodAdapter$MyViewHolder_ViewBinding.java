/*
 * Assigns the image, menu and title views found by id in the source view to a
 * MyMoodAdapter.MyViewHolder; unbind sets those three fields and the stored target to null.
 */
package com.belvefen.youradio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

public class MyMoodAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyMoodAdapter.MyViewHolder target;

  public MyMoodAdapter$MyViewHolder_ViewBinding(MyMoodAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to be in source with the given view type, so item_my_mood must
    // provide all three.
    target.image = Utils.findRequiredViewAsType(source, R.id.mood_image, "field 'image'", BezelImageView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.mood_menu, "field 'menu'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mood_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMoodAdapter.MyViewHolder target = this.target;
    // Unbinding twice fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.menu = null;
    target.title = null;
  }
}
