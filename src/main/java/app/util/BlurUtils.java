/*
 * Blurs a bitmap in place with the RenderScript intrinsic Gaussian blur and returns the same
 * bitmap object it was given.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BlurUtils {

    /**
     * The pixels go into an input allocation, are blurred into a second allocation of the same
     * type, and are copied back over the original, so the caller's bitmap is changed. The
     * RenderScript context is destroyed in finally even if a step throws. The intrinsic works on
     * 8-bit RGBA elements, and its radius must be above 0 and at most 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(
                    rs,
                    bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(blurRadius);
            script.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }

        return bitmap;
    }
}
