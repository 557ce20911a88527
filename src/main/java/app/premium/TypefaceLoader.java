package app.premium;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

/**
 * Helper class ; Handles loading custom fonts
 * Custom fonts have to reside in Assets directory
 */
public abstract class TypefaceLoader {

    // Cache to hold all loaded typefaces
    private static final LruCache typefaceCache = new LruCache(5);

    /**
     * Applies custom font to a given TextView
     *
     * @param textView {@link android.widget.TextView}
     * @param attrs    {@link android.util.AttributeSet}
     * @param attr     e.g. R.styleable.attrName
     * @param index    the index of the attribute containing the font name in the attrs array i.e. from R.styleable.attrName
     */
    public static void applyCustomFont(TextView textView, AttributeSet attrs, int[] attr, int index) {

        Context context = textView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, attr);
        if (a != null) {
            String fontName = a.getString(index);
            // Layout previews skip asset loading. A missing attribute leaves the current typeface.
            if (fontName != null && !textView.isInEditMode()) {
                Typeface typeface = loadTypeface(context, fontName);
                textView.setTypeface(typeface);
            }
            // The TypedArray must be recycled after use.
            a.recycle();
        }
    }

    /**
     * Loads and caches custom font
     *
     * @param context  {@link Context}
     * @param fontName The name of the font as per Assets folder
     * @return {@link Typeface}
     */
    public static Typeface loadTypeface(Context context, String fontName) {

        // Keyed by the asset path, so the same path is created only once while it stays cached.
        Typeface oldFont = (Typeface) typefaceCache.get(fontName);
        Typeface font;
        if (oldFont == null) {
            font = Typeface.createFromAsset(context.getAssets(), fontName);
            typefaceCache.put(fontName, font);
        } else {
            font = oldFont;
        }
        return font;
    }
}
