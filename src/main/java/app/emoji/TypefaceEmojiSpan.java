/*
 * Span that draws an emoji through its metadata. When EmojiCompat's indicator is enabled, it first
 * fills a rectangle behind the emoji in the indicator color.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public final class TypefaceEmojiSpan extends EmojiSpan {
    /**
     * Created lazily on first use and shared by all instances. A color change made after that is
     * not picked up.
     */
    private static Paint rectPaint;

    public TypefaceEmojiSpan(EmojiMetadata metadata) {
        super(metadata);
    }

    private static Paint obtainPaint() {
        if (rectPaint == null) {
            rectPaint = new TextPaint();
            rectPaint.setColor(EmojiCompat.get().getEmojiSpanIndicatorColor());
            rectPaint.setStyle(Paint.Style.FILL);
        }
        return rectPaint;
    }

    @Override
    public void draw(Canvas canvas,
                     final CharSequence text,
                     final int start,
                     final int end,
                     final float x,
                     final int top,
                     final int y,
                     final int bottom,
                     @NonNull final Paint paint) {
        if (EmojiCompat.get().isEmojiSpanIndicatorEnabled()) {
            // Uses the width from the last getSize call. The rectangle spans the whole line from
            // top to bottom.
            canvas.drawRect(x, top, x + getWidth(), bottom, obtainPaint());
        }

        // Drawn at the baseline y, after the indicator rectangle so the emoji sits on top of it.
        getMetadata().draw(canvas, x, y, paint);
    }
}
