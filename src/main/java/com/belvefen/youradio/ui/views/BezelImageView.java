/*
 * Paints an image view's frame into an off-screen bitmap the size of the view, then copies that
 * bitmap to the screen. The bitmap is reallocated only when the size changes. When a background
 * drawable is present it acts as a mask: the image is composited with SRC_IN, so the image shows
 * only where the background has alpha. With the pressed effect on, a pressed view shows the image
 * in grayscale. The foreground drawable and an optional white triangular arrow are painted on top.
 * Nothing is drawn until setFrame has supplied the bounds.
 */
package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import app.attrs.StyleableAttrs;
import app.util.AppUtils;

public class BezelImageView extends AppCompatImageView {
    /**
     * View-local rectangle with its origin at 0,0, set in setFrame. It stays null until the first
     * layout, and onDraw draws nothing until then.
     */
    private Rect bounds;
    /**
     * Saturation-zero matrix that turns the image gray. It is null unless the pressed effect was
     * enabled in the XML attributes.
     */
    private final ColorMatrixColorFilter grayscaleFilter;

    private final Drawable foregroundDrawable;

    private boolean pressedEffectEnabled;
    private final Paint pressedBackgroundPaint;
    private boolean cacheValid;
    private final Drawable backgroundDrawable;
    /**
     * Starts as a 1x1 placeholder so that the first real draw always has a bitmap to recycle
     * before it allocates one of the view's size.
     */
    private Bitmap cacheBitmap;
    private RectF boundsF;

    /**
     * Size of cacheBitmap; when it differs from the bounds, onDraw reallocates the bitmap.
     */
    private int cachedWidth;
    private int cachedHeight;

    private final Paint maskPaint;
    /**
     * Built lazily in onDraw and set back to null whenever the bitmap is reallocated, because its
     * coordinates depend on the width.
     */
    private Path arrowPath;

    private final int arrowHalfHeight;
    private final Paint arrowPaint = new Paint();
    private final int arrowOffset;
    private boolean drawArrow = true;

    public BezelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.pressedEffectEnabled = false;
        this.cacheValid = false;

        // Attributes are read by their position in the styleable array: 0 is the foreground, 1 is
        // the pressed-effect flag and 2 is the background.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.bezelImageView, defStyleAttr, 0);

        this.backgroundDrawable = a.getDrawable(2);
        // The callback lets the drawable request redraws through invalidateDrawable;
        // verifyDrawable must also accept it.
        if (this.backgroundDrawable != null)
            this.backgroundDrawable.setCallback(this);

        this.foregroundDrawable = a.getDrawable(0);
        if (this.foregroundDrawable != null)
            this.foregroundDrawable.setCallback(this);

        this.pressedEffectEnabled = a.getBoolean(1, this.pressedEffectEnabled);
        a.recycle();

        this.pressedBackgroundPaint = new Paint();
        this.pressedBackgroundPaint.setColor(Color.BLACK);

        this.maskPaint = new Paint();
        // SRC_IN keeps the layer's pixels only where the destination already has alpha, so the
        // background's shape clips the image.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        this.cacheBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        if (this.pressedEffectEnabled) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            this.grayscaleFilter = new ColorMatrixColorFilter(cm);
        } else this.grayscaleFilter = null;

        this.arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.arrowPaint.setAntiAlias(true);
        this.arrowPaint.setColor(Color.WHITE);
        this.arrowPaint.setStrokeWidth(AppUtils.dpToPx(1, getContext()));
        this.arrowHalfHeight = AppUtils.dpToPx(9, getContext());
        this.arrowOffset = AppUtils.dpToPx(8, getContext());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.foregroundDrawable != null && this.foregroundDrawable.isStateful())
            this.foregroundDrawable.setState(this.getDrawableState());
        if (this.backgroundDrawable != null && this.backgroundDrawable.isStateful())
            this.backgroundDrawable.setState(this.getDrawableState());

        // The pressed look is painted into the cached bitmap, so a view that mirrors its parent's
        // state also asks for a redraw on the next animation frame.
        if (this.isDuplicateParentStateEnabled())
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Both drawables are painted into the cache rather than by the image view, so any change
        // to them redraws the whole view.
        if (drawable == this.foregroundDrawable || drawable == this.backgroundDrawable)
            this.invalidate();
        else super.invalidateDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds == null) {
            return;
        }
        final int width = this.bounds.width();
        final int height = this.bounds.height();
        // Skipping zero sizes matters because Bitmap.createBitmap throws for a zero width or
        // height.
        if (width == 0 || height == 0)
            return;
        if (!cacheValid || width != cachedWidth || height != cachedHeight) {
            // If the size is unchanged, the existing pixels are wiped to transparent instead of
            // allocating a new bitmap.
            if (width == cachedWidth && height == cachedHeight) {
                this.cacheBitmap.eraseColor(Color.TRANSPARENT);
            } else {
                // Recycling frees the old bitmap's pixel memory before the larger or smaller
                // replacement is allocated.
                this.cacheBitmap.recycle();
                this.cacheBitmap = null;
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.cachedWidth = width;
                this.cachedHeight = height;
                arrowPath = null;
            }

            final Canvas cacheCanvas = new Canvas(this.cacheBitmap);
            if (this.backgroundDrawable != null) {
                // The count is taken before saveLayer, so restoreToCount both merges the layer
                // through maskPaint and restores the canvas state.
                final int saveCount = cacheCanvas.save();
                this.backgroundDrawable.draw(cacheCanvas);
                this.maskPaint.setColorFilter(this.pressedEffectEnabled && this.isPressed() ? this.grayscaleFilter : null);
                cacheCanvas.saveLayer(this.boundsF, this.maskPaint, Canvas.ALL_SAVE_FLAG);
                super.onDraw(cacheCanvas);
                cacheCanvas.restoreToCount(saveCount);
            } else {
                // With no background, pressed mode fills the view with black to serve as the mask.
                // The grayscale image then covers the full area.
                if (this.pressedEffectEnabled && this.isPressed()) {
                    final int saveCount = cacheCanvas.save();
                    cacheCanvas.drawRect(0, 0, this.cachedWidth, this.cachedHeight, this.pressedBackgroundPaint);
                    this.maskPaint.setColorFilter(this.grayscaleFilter);
                    cacheCanvas.saveLayer(this.boundsF, this.maskPaint, Canvas.ALL_SAVE_FLAG);
                    super.onDraw(cacheCanvas);
                    cacheCanvas.restoreToCount(saveCount);
                } else super.onDraw(cacheCanvas);
            }

            if (this.foregroundDrawable != null)
                this.foregroundDrawable.draw(cacheCanvas);

            // the arrow path is built once per size and reused
            if (arrowPath == null) {
                // The same x is used for both coordinates, so the triangle is centred on the
                // diagonal of the view. For example, with a width of 200, an arrowOffset of 24 and
                // an arrowHalfHeight of 27, x is 108 and the points are (84,81), (132,108) and
                // (84,135), giving a triangle that points right.
                int x = width / 2 + arrowOffset / 3;
                arrowPath = new Path();
                arrowPath.moveTo(x - arrowOffset, x - arrowHalfHeight);
                arrowPath.lineTo(x + arrowOffset, x);
                arrowPath.lineTo(x - arrowOffset, x + arrowHalfHeight);
                arrowPath.close();
            }
            if (this.drawArrow)
                cacheCanvas.drawPath(this.arrowPath, this.arrowPaint);
        }

        // The bounds' left and top are always 0, so the bitmap lands at the canvas origin.
        canvas.drawBitmap(this.cacheBitmap, this.bounds.left, this.bounds.top, null);
    }

    /**
     * Does not invalidate; the change shows on the next redraw of the cache.
     */
    public void setDrawArrow(boolean drawArrow) {
        this.drawArrow = drawArrow;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        final boolean changed = super.setFrame(left, top, right, bottom);
        this.bounds = new Rect(0, 0, right - left, bottom - top);
        this.boundsF = new RectF(this.bounds);
        if (this.foregroundDrawable != null)
            this.foregroundDrawable.setBounds(this.bounds);
        if (this.backgroundDrawable != null)
            this.backgroundDrawable.setBounds(this.bounds);
        // Only a real frame change marks the cache stale; a layout with the same frame keeps it.
        if (changed)
            this.cacheValid = false;
        return changed;
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Accepting the two custom drawables lets their invalidation callbacks reach
        // invalidateDrawable.
        return drawable == this.foregroundDrawable || drawable == this.backgroundDrawable || super.verifyDrawable(drawable);
    }
}
