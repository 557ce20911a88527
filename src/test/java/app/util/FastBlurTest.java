/*
 * Blurs a 9 by 9 black bitmap with one white centre pixel, then checks that the light spreads
 * while the source bitmap keeps its pixels.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.belvefen.youradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastBlurTest {
    @Test
    public void blurSpreadsAPointAndLeavesTheSourceAlone() {
        Bitmap source = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(4, 4, Color.WHITE);

        // With radius 2, the centre's neighbour at (3, 4) lies inside the blur window, so it takes
        // on some of the white.
        Bitmap blurred = FastBlur.blurBitmap(source, 2, false);

        // The source keeps its white pixel while the blurred centre loses it, so the result lives
        // in a separate bitmap.
        assertEquals(Color.WHITE, source.getPixel(4, 4));
        assertNotEquals(Color.BLACK, blurred.getPixel(3, 4));
        assertNotEquals(Color.WHITE, blurred.getPixel(4, 4));
        assertEquals("YouRadio", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
