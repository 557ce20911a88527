/*
 * Glide target that takes the bitmap it loads and blurs it on a separate thread through BlurTask,
 * without showing it in the ImageView. When the blur finishes, SetBackgroundTask sets the result
 * on the main thread as the background of the holder's item view.
 */
package com.belvefen.youradio.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

class BlurredBackgroundTarget extends BitmapImageViewTarget {

    final CategoryListAdapter adapter;
    final CategoryListAdapter.MyViewHolder holder;

    BlurredBackgroundTarget(@NonNull CategoryListAdapter adapter,
                            @NonNull ImageView view, CategoryListAdapter.MyViewHolder holder) {
        super(view);

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Nothing calls super here, so the loaded bitmap is never put into the ImageView itself.
        applyBlur(resource, transition);
    }

    public void applyBlur(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Each bitmap that arrives starts its own new thread.
        new Thread(new BlurTask(this, bitmap)).start();
    }

}
