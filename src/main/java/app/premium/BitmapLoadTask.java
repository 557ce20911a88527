/*
 * Background task that loads a Base64-encoded image file and produces the image plus a blurred
 * half-size copy. doInBackground returns both bitmaps, or null on any failure, and onPostExecute
 * then sets them on two image views with a transition.
 */
package app.premium;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64InputStream;
import android.widget.ImageView;

import app.util.AppUtils;
import app.util.RenderScriptBlur;
import app.util.ViewAnimations;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap[]> {
    /**
     * Weak references let the views be collected if they go away before the task finishes; a
     * cleared reference is simply skipped.
     */
    private final WeakReference<ImageView> imageRef;
    private final WeakReference<ImageView> imageBlurredRef;

    public BitmapLoadTask(ImageView imageView, ImageView imageViewBlurred) {
        this.imageRef = new WeakReference(imageView);
        this.imageBlurredRef = new WeakReference(imageViewBlurred);
    }

    protected Bitmap[] loadBlurredBitmaps(String... params) {
        String path = params[0];
        Bitmap[] bitmaps = new Bitmap[2];
        InputStream inputStream = null;
        try {
            File mediaFile = new File(path);
            if (mediaFile.exists()) {
                // The file holds Base64 text, which is decoded while it is read.
                inputStream = new Base64InputStream(new FileInputStream(mediaFile), Base64.DEFAULT);
                bitmaps[0] = BitmapFactory.decodeStream(inputStream);
                // Uses integer halving, so an 801×601 image becomes 400×300.
                Bitmap halfSizeBitmap = Bitmap.createScaledBitmap(bitmaps[0], bitmaps[0].getWidth() / 2, bitmaps[0].getHeight() / 2, true);
                // Blurs the smaller copy with radius 25, and bitmaps[1] holds the result.
                bitmaps[1] = RenderScriptBlur.blurBitmap(null, halfSizeBitmap, 25);
                inputStream.close();
                // The half-size intermediate is recycled once the blurred copy exists.
                halfSizeBitmap.recycle();
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure, including an undecodable image, yields null, and onPostExecute then
            // changes nothing.
            return null;
        } finally {
            // Closes the stream again in case an exception skipped the close above.
            AppUtils.closeQuietly(inputStream);
        }
        return bitmaps;
    }

    protected void applyBitmaps(Bitmap[] bitmaps) {
        if (bitmaps != null) {
            ImageView imageView = imageRef.get();
            ImageView imageViewBlurred = imageBlurredRef.get();
            if (imageView != null) {
                ViewAnimations.setBitmapWithTransition(imageView, bitmaps[0]);
            }
            if (imageViewBlurred != null) {
                ViewAnimations.setBitmapWithTransition(imageViewBlurred, bitmaps[1]);
            }
        }
    }

    @Override
    protected Bitmap[] doInBackground(String[] params) {
        return loadBlurredBitmaps(params);
    }

    @Override
    protected void onPostExecute(Bitmap[] images) {
        applyBitmaps(images);
    }
}
