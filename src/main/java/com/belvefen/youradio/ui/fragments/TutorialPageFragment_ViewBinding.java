/*
 * Butter Knife binding for TutorialPageFragment: the constructor fills the fragment's image, title
 * and description fields from source and throws if any id is missing. unbind nulls those three
 * fields.
 */
package com.belvefen.youradio.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class TutorialPageFragment_ViewBinding implements Unbinder {
  private TutorialPageFragment target;

  public TutorialPageFragment_ViewBinding(TutorialPageFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.fr_tutorial_page_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fr_tutorial_page_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.fr_tutorial_page_description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
