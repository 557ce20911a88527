/*
 * Replacement span that sizes an emoji to the height of the current font. getSize scales the
 * metadata's width by the ratio of font height to metadata height and stores the result, which
 * drawing subclasses read through getWidth.
 */
package app.emoji;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import androidx.core.util.Preconditions;

public abstract class EmojiSpan extends ReplacementSpan {
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private final EmojiMetadata metadata;
    /**
     * Stays -1 until getSize first runs.
     */
    private short width = -1;
    private short height = -1;

    private float scale = 1.0f;

    EmojiSpan(@NonNull EmojiMetadata metadata) {
        Preconditions.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    final EmojiMetadata getMetadata() {
        return metadata;
    }

    final int getWidth() {
        return width;
    }

    @Override
    public int getSize(@NonNull final Paint paint, final CharSequence text, int start, int end,
                       final Paint.FontMetricsInt fm) {

        paint.getFontMetricsInt(fontMetrics);

        final int fontHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent);

        // Take ascent -40 and descent 10: fontHeight is 50. With a metadata height of 100 and
        // width of 120, scale is 0.5, height is 50 and width is 60. The short casts drop any
        // fraction.
        scale = fontHeight * 1.0f / metadata.getHeight();

        height = (short) (scale * metadata.getHeight());

        width = (short)(scale * metadata.getWidth());

        // Copies the paint's metrics so the line keeps the font's ascent and descent instead of
        // growing to fit the emoji.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }

        return width;
    }

}
