/*
 * A Glide bitmap transformation that shrinks the source by sampleSize, blurs it with BlurUtils or
 * falls back to FastBlur, then darkens it with a translucent rectangle. radius and sampleSize
 * define its identity: hashCode mixes them, equals compares hash codes, and the disk cache key
 * combines a fixed id with that hash. As a result, instances with equal settings map to the same
 * cache entry.
 */
package app.ui.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.util.BlurUtils;
import app.util.FastBlur;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blur transformation for Glide that also draws a translucent overlay.
 */
public class BlurTransformation extends BitmapTransformation {
	private static final byte[] ID_BYTES = "com.belvefen.youradio.helpers.BlurTransformation".getBytes(StandardCharsets.UTF_8);
	/**
	 * The application context is stored because Glide can keep transformations for a long time,
	 * and holding an activity context would keep that activity alive.
	 */
	private final Context context;
	private final int radius;
	private final int sampleSize;

	public BlurTransformation(final Context context, final int radius) {
		this(context, radius, 1);
	}

	public BlurTransformation(final Context context, final int radius, final int sampleSize) {
		this.context = context.getApplicationContext();
		this.radius = radius;
		this.sampleSize = sampleSize;
	}

	@Override
	public void updateDiskCacheKey(final MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
		// Adds the four bytes of hashCode, so a change to radius or sampleSize gives a different
		// disk cache key.
		messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(hashCode()).array());
	}

	@Override
	protected Bitmap transform(final BitmapPool pool, final Bitmap bitmap, final int outWidth, final int outHeight) {
		// This uses integer division. For example, 300 px with sampleSize 2 gives 150, and a
		// sampleSize of 0 throws ArithmeticException.
		int width = outWidth / sampleSize;
		int height = outHeight / sampleSize;

		// RGB_565 has no alpha channel and uses two bytes per pixel, half the size of ARGB_8888.
		Bitmap scaledBitmap = pool.get(width, height, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(scaledBitmap);
		// Draws the source reduced by sampleSize into a bitmap as much smaller, so the blur works
		// on fewer pixels. For example, 2 halves each side.
		canvas.save();
		canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();

		try {
			// A RenderScript failure shows up as RSRuntimeException and switches to the FastBlur
			// path.
			scaledBitmap = BlurUtils.blurBitmap(context, scaledBitmap, radius);
		} catch (RSRuntimeException e) {
			scaledBitmap = FastBlur.blurBitmap(scaledBitmap, radius, true);
		}

		final Paint black = new Paint();
		final Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
		final RectF rectF = new RectF(rect);
		black.setColor(0xB246474B);
		black.setAntiAlias(true);
		canvas.drawRect(rectF, black);


		return scaledBitmap;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof BlurTransformation && hashCode() == o.hashCode();
	}

	@Override
	public int hashCode() {
		// Standard 17/31 mix. For example, radius 10 and sampleSize 1 give (17*31+10)*31+1 =
		// 16648.
		int result = 17;

		result = 31 * result + radius;
		result = 31 * result + sampleSize;

		return result;
	}
}
