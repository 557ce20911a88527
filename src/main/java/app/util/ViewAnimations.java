/*
 * Builds and runs property animations on views. Alpha and scale animators are returned to the
 * caller for starting, while a play-info view's supportAlpha animation starts immediately. An
 * ImageView's image can also be swapped through a TransitionDrawable cross-fade.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import android.animation.ObjectAnimator;

import com.belvefen.youradio.ui.views.PlayInfoView;

public abstract class ViewAnimations {
    /**
     * Returns the animator unstarted, so the caller must call start; the decelerate interpolator
     * slows it toward the end.
     */
    public static ObjectAnimator animateAlpha(View view, int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", values);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public static ObjectAnimator animateScale(View view, int duration, boolean vertical, float... values) {
        // Animates "scaleY" when vertical, else "scaleX". Tension 3.0 makes it overshoot past the
        // last value before settling.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scale" + (vertical ? "Y" : "X"), values);
        animator.setDuration(duration);
        animator.setInterpolator(new OvershootInterpolator(3.0f));
        return animator;
    }

    public static void animateSupportAlpha(PlayInfoView playInfoView, int alpha) {
        // With a single value, the start is read from the view's current supportAlpha through its
        // getter. The default 300 ms duration applies.
        ObjectAnimator animator = ObjectAnimator.ofInt(playInfoView, "supportAlpha", alpha);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public static void setBitmapWithTransition(ImageView imageView, Bitmap bitmap) {
        setDrawableWithTransition(imageView, new BitmapDrawable(imageView.getResources(), bitmap));
    }

    public static void setDrawableWithTransition(ImageView imageView, Drawable drawable) {
        Drawable current = imageView.getDrawable();
        // If a transition is already shown, its second layer, the last image set, becomes the new
        // start, so transitions never nest.
        if (current instanceof TransitionDrawable) {
            current = ((TransitionDrawable) current).getDrawable(1);
        }
        // Cross-fade only from a square drawable; otherwise swap directly
        if (current == null || current.getIntrinsicHeight() != current.getIntrinsicWidth()) {
            imageView.setImageDrawable(drawable);
            return;
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{current, drawable});
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(300);
    }
}
