/*
 * Fills each view field of a TooltipOverlay by id lookup in the given root view, casting to the
 * declared type, and clears them again on unbind. TooltipOverlay calls ButterKnife.bind in
 * onViewCreated, which reaches this constructor.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.OverlayWithHoleImageView;

public class TooltipOverlay_ViewBinding implements Unbinder {
  private TooltipOverlay target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
   * field name appears in that error. Every id must exist in the container or the inflated tooltip
   * layout.
   */
  public TooltipOverlay_ViewBinding(TooltipOverlay target, View source) {
    this.target = target;

    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlayView, "field 'mOverlayView'", OverlayWithHoleImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mNegativeButtonView = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'mNegativeButtonView'", Button.class);
    target.mPositiveButtonView = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButtonView'", Button.class);
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrowView'", AppCompatImageView.class);
    target.mTooltipContainer = Utils.findRequiredViewAsType(source, R.id.tooltip_container, "field 'mTooltipContainer'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TooltipOverlay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOverlayView = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mNegativeButtonView = null;
    target.mPositiveButtonView = null;
    target.mArrowView = null;
    target.mTooltipContainer = null;
    target.mRootView = null;
  }
}
