/*
 * A Glide transformation that paints the source as a rounded rectangle, inset by margin, onto a
 * pool bitmap of the target size, optionally with a white circular border. radius, margin, border
 * and borderWidth feed hashCode, which equals compares and the disk cache key includes. As a
 * result, instances with the same settings count as one.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedTransformation extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.belvefen.youradio.helpers.RoundedTransformation".getBytes(StandardCharsets.UTF_8);
    private final int radius;
    private final int margin;
    private final boolean border;
    private final int borderWidth;

    /**
     * Sets borderWidth to -1, which makes transform pick the stroke width from the source width.
     */
    public RoundedTransformation(final int radius, final int margin, final boolean border) {
        this.radius = radius;
        this.margin = margin;
        this.border = border;
        this.borderWidth = -1;
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(hashCode()).array());
    }

    @Override
    protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth, final int outHeight) {
        // ARGB_8888 keeps alpha, so the area outside the rounded shape stays transparent.
        final Bitmap avatar = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With CLAMP, the edge pixels stretch wherever the rectangle extends past the source.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

        final Canvas canvas = new Canvas(avatar);
        // Uses the source bitmap's size, not outWidth and outHeight. For example, a 200x200 source
        // with margin 10 gives a rectangle from 10 to 190.
        final RectF rec = new RectF(margin, margin, toTransform.getWidth() - margin, toTransform.getHeight() - margin);
        canvas.drawRoundRect(rec, radius, radius, paint);


        if (border) {
            final Paint border = new Paint();
            border.setAntiAlias(true);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);

            // -1 means no explicit width was given, so the stroke is sized from the source width
            // in the else branch.
            if (borderWidth != -1) {
                border.setStrokeWidth(borderWidth);
                // The radius is half the width with no inset. Because the stroke is centered on
                // the path, half of it falls outside the circle.
                canvas.drawCircle((float) toTransform.getWidth() / 2, (float) toTransform.getHeight() / 2,
                        (float) toTransform.getWidth() / 2, border);
            } else {
                // Sources wider than 200 px get a 13 px stroke, and others get 15 px, with a 4 px
                // inset. For example, a 300 px source gives a circle centered at (150, height/2)
                // with radius 146.
                if (toTransform.getWidth() > 200) {
                    border.setStrokeWidth(13.0f);
                    canvas.drawCircle((float) toTransform.getWidth() / 2, (float) toTransform.getHeight() / 2,
                            (float) toTransform.getWidth() / 2 - 4.0f, border);
                } else {
                    border.setStrokeWidth(15.0f);
                    canvas.drawCircle((float) toTransform.getWidth() / 2, (float) toTransform.getHeight() / 2,
                            (float) toTransform.getWidth() / 2 - 4.0f, border);
                }
            }
        }

        return avatar;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof RoundedTransformation && hashCode() == o.hashCode();
    }

    @Override
    public int hashCode() {
        // For example, radius 8, borderWidth -1, margin 0 and border true give 15937225.
        int result = 17;

        result = 31 * result + radius;
        result = 31 * result + borderWidth;
        result = 31 * result + margin;
        result = 31 * result + (border ? 1 : 0);

        return result;
    }

    /**
     * borderWidth is the stroke width in pixels. Passing -1 behaves like the three-argument
     * constructor.
     */
    public RoundedTransformation(final int radius, final int margin, final boolean border, final int borderWidth) {
        this.radius = radius;
        this.margin = margin;
        this.border = border;
        this.borderWidth = borderWidth;
    }
}
