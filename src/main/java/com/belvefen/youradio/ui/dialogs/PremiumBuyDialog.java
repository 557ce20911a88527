/*
 * A plain dialog with no title bar shows the premium layout on a transparent window, and the try
 * button opens BuyActivity; ButterKnife wires that click at construction.
 */
package com.belvefen.youradio.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.profile.BuyActivity;

public class PremiumBuyDialog extends Dialog {

    public PremiumBuyDialog(Context context) {
        super(context);

        // Android requires window features to be requested before content is set, otherwise it
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_premium_buy);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Has to follow setContentView so the try button already exists to bind.
        ButterKnife.bind(this);
    }

    public static void showDialog(Context context) {
        // Creates and shows the dialog in one call; no reference to it is kept.
        new PremiumBuyDialog(context).show();
    }

    @OnClick(R.id.tryButton)
    void tryButtonClick() {
        Intent intent = new Intent(getContext(), BuyActivity.class);
        getContext().startActivity(intent);
    }
}
