/*
 * An image view that covers its image with the overlay colour and then erases a transparent hole.
 * The hole is a rounded rectangle from setHole or a plain rectangle from setRect. Both setters use
 * postInvalidate, so they may be called from threads other than the UI thread.
 */
package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belvefen.youradio.R;

public class OverlayWithHoleImageView extends AppCompatImageView {

    private RectF rectHole;
    private RectF roundHoleRect;
    private int cornerRadius;

    public OverlayWithHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own bitmap, so the CLEAR drawing erases only the
        // overlay and what lies behind the view shows through the hole.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setHole(RectF rect, int cornerRadius) {
        this.roundHoleRect = rect;
        this.cornerRadius = cornerRadius;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.colorOverlay));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);

        // Set transparent color to make the hole
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The rounded hole takes precedence. setRect does not clear it, so a plain rectangle
        // appears only if setHole was never given a rect.
        if (roundHoleRect != null) { //round hole
            canvas.drawRoundRect(roundHoleRect, cornerRadius, cornerRadius, paint);
        } else if (rectHole != null) { //rectangle hole
            canvas.drawRect(rectHole, paint);
        }
    }

    public void setRect(RectF rect) {
        this.rectHole = rect;
        postInvalidate();
    }
}
