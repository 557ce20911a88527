package com.belvefen.youradio.adapters;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.util.RenderScriptBlur;
import app.util.ShareHelper;

class BlurTask implements Runnable {

    final Bitmap bitmap;
    final BlurredBackgroundTarget target;

    BlurTask(@NonNull BlurredBackgroundTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper. It quits before loop() at the end, which then runs
        // what is queued and returns, so the thread ends.
        Looper.prepare();
        final Bitmap blurred = RenderScriptBlur.blurBitmap(null, bitmap, 50);
        final Bitmap blurredTwice = ShareHelper.blur(blurred, 10);
        // Views may only be changed on the main thread, so the blurred result is posted to the
        // main Looper.
        new Handler(Looper.getMainLooper()).post(new SetBackgroundTask(this, blurredTwice));
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
