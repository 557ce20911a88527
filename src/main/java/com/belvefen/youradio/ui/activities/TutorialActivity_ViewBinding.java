/*
 * Connects TutorialActivity's view fields to the views with matching ids and routes button_next
 * clicks to clickStartUse; unbind reverses this once. Each findRequired lookup throws an exception
 * naming the field when the id is absent from the layout.
 */
package com.belvefen.youradio.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  /**
   * Held so unbind can remove the click listener after the target reference is cleared.
   */
  private View nextButtonView;

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTutorialContainer = Utils.findRequiredView(source, R.id.tutorial_container, "field 'mTutorialContainer'");
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'clickStartUse'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so clickStartUse does not start login
    // twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStartUse();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws rather than touching fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTutorialContainer = null;
    target.mLogo = null;
    target.mIndicator = null;
    target.nextButton = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
