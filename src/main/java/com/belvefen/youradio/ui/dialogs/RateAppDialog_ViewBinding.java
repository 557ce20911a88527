package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

/**
 * ButterKnife binding for RateAppDialog: the constructor finds the six views in the inflated
 * layout and assigns them to the dialog's package-private fields, and unbind sets them back to
 * null. A missing id or a view of the wrong type makes the constructor throw before the dialog
 * touches any field.
 */
public class RateAppDialog_ViewBinding implements Unbinder {
    private RateAppDialog target;

    public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mDialogContainer = Utils.findRequiredViewAsType(source, R.id.mDialogContainer, "field 'mDialogContainer'", LinearLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", TextView.class);
        target.mRateButton = Utils.findRequiredViewAsType(source, R.id.mRateButton, "field 'mRateButton'", Button.class);
        // The close button is bound as an ImageView, matching the field type RateAppDialog
        // declares.
        target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.mCloseButton, "field 'mCloseButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        RateAppDialog target = this.target;
        // Unbinding twice throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mDialogContainer = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mRateButton = null;
        target.mCloseButton = null;
    }
}
