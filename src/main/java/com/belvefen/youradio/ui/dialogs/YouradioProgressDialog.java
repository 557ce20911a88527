/*
 * Shows a non-cancelable full-screen dialog with a transparent background whose loading image
 * pulses endlessly. Two animations chain each other through their end listeners, and show starts
 * the first one.
 */
package com.belvefen.youradio.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;

public class YouradioProgressDialog extends Dialog {

    @BindView(R.id.loading) ImageView loading;
    Animation pulseIn, pulseOut;

    public YouradioProgressDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        setContentView(R.layout.dialog_progress);
        // Transparent background lets the screen behind show around the dialog layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // Binding must follow setContentView so the loading image can be found in the dialog's
        // content.
        ButterKnife.bind(this);
        pulseIn = AnimationUtils.loadAnimation(context, R.anim.pulse_in);
        pulseOut = AnimationUtils.loadAnimation(context, R.anim.pulse_out);
        // Setting the durations in code overrides whatever the animation resources declare; each
        // half of the pulse lasts 1500 ms.
        pulseOut.setDuration(1500);
        pulseIn.setDuration(1500);
        pulseOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting pulseIn here, and pulseOut in pulseIn's end listener, makes the two
                // alternate with no end of their own.
                loading.startAnimation(pulseIn);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pulseIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loading.startAnimation(pulseOut);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        loading.startAnimation(pulseIn);

    }


}
