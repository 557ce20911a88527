/*
 * Runs on the main thread, posted by BlurTask after the blur. It sets the blurred bitmap as the
 * background of the item view of the holder that the task's target belongs to.
 */
package com.belvefen.youradio.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

class SetBackgroundTask implements Runnable {

    final Bitmap bitmap;
    final BlurTask task;

    SetBackgroundTask(@NonNull BlurTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.target.holder.itemView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
