package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.emoji2.text.flatbuffer.MetadataItem;

/**
 * One emoji of a MetadataRepo: its entry in the metadata list and its characters in the repo's
 * char array, two slots per entry.
 */
public class EmojiMetadata {
    private final MetadataRepo repo;
    private final int index;

    EmojiMetadata(@NonNull MetadataRepo repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    private MetadataItem getItem() {
        return repo.getMetadataList().list(new MetadataItem(), index);
    }

    public int getId() {
        return getItem().id();
    }

    public short getWidth() {
        return getItem().width();
    }

    public short getHeight() {
        return getItem().height();
    }

    public int getCodepointAt(int index) {
        return getItem().codepoints(index);
    }

    public int getCodepointsLength() {
        return getItem().codepointsLength();
    }

    /**
     * Draws the emoji's characters in the repo's typeface, leaving the paint as it was.
     */
    public void draw(@NonNull Canvas canvas, float x, float y, @NonNull Paint paint) {
        final Typeface typeface = paint.getTypeface();
        paint.setTypeface(repo.getTypeface());
        canvas.drawText(repo.getChars(), index * 2, Character.charCount(getId()), x, y, paint);
        paint.setTypeface(typeface);
    }
}
