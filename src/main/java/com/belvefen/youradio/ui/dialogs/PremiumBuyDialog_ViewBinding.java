/*
 * ButterKnife binding that routes clicks on the try button to PremiumBuyDialog.tryButtonClick. It
 * keeps the button so that unbind can remove the listener.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class PremiumBuyDialog_ViewBinding implements Unbinder {
    private PremiumBuyDialog target;

    private View tryButtonView;

    public PremiumBuyDialog_ViewBinding(final PremiumBuyDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tryButton, "method 'tryButtonClick'");
        tryButtonView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap opens BuyActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tryButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Once the listener is removed, later clicks no longer reach the dialog.
        tryButtonView.setOnClickListener(null);
        tryButtonView = null;
    }
}
