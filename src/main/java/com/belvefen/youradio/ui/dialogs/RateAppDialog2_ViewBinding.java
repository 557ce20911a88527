/*
 * ButterKnife binding for RateAppDialog2: the constructor finds the seven views in the inflated
 * layout and assigns them to the dialog's package-private fields, and unbind sets them back to
 * null. It has to run after inflation and before the dialog uses the fields, which onViewCreated
 * ensures by binding first.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class RateAppDialog2_ViewBinding implements Unbinder {
    private RateAppDialog2 target;

    public RateAppDialog2_ViewBinding(RateAppDialog2 target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mDialogContainer = Utils.findRequiredViewAsType(source, R.id.mDialogContainer, "field 'mDialogContainer'", LinearLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TextView.class);
        // The rating bar comes from the SimpleRatingBar library, so the layout must declare that
        // exact view type under this id or the lookup throws.
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", SimpleRatingBar.class);
        target.mRateButton = Utils.findRequiredViewAsType(source, R.id.mRateButton, "field 'mRateButton'", Button.class);
        target.btnLater = Utils.findRequiredViewAsType(source, R.id.btnLater, "field 'btnLater'", Button.class);
        target.btnNo = Utils.findRequiredViewAsType(source, R.id.btnNo, "field 'btnNo'", Button.class);
    }

    @Override
    public void unbind() {
        RateAppDialog2 target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mDialogContainer = null;
        target.mTitleView = null;
        target.mRatingBar = null;
        target.mRateButton = null;
        target.btnLater = null;
        target.btnNo = null;
    }
}
