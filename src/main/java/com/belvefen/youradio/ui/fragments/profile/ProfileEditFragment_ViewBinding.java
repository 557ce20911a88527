/*
 * Wires ProfileEditFragment's views from the inflated layout. The name field, round image and text
 * container are required views written into its fields. Clicks on the round image and the ok
 * button call clickPhoto and clickSave through debouncing listeners. unbind clears the fields,
 * detaches both listeners and throws on a second call.
 */
package com.belvefen.youradio.ui.fragments.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class ProfileEditFragment_ViewBinding implements Unbinder {
  private ProfileEditFragment target;

  /**
   * Kept so unbind can detach the avatar click listener.
   */
  private View roundImageView;

  private View saveView;

  public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mName'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses.
    View round_imageView = Utils.findRequiredView(source, R.id.round_image, "field 'mRoundImage' and method 'clickPhoto'");
    target.mRoundImage = Utils.castView(round_imageView, R.id.round_image, "field 'mRoundImage'", ImageView.class);
    roundImageView = round_imageView;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so a double tap runs clickPhoto once.
    round_imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhoto();
      }
    });
    target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'mTextContainer'", LinearLayout.class);
    View view;
    // The ok button is needed only for its click, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'clickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileEditFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mRoundImage = null;
    target.mTextContainer = null;

    roundImageView.setOnClickListener(null);
    roundImageView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
