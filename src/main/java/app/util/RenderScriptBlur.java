/*
 * Returns a blurred copy of a bitmap, leaving the input untouched. With a context it uses the
 * RenderScript blur intrinsic, creating and destroying a RenderScript instance on every call.
 * Without one it runs the same two-pass stack blur as FastBlur on the CPU: a horizontal pass fills
 * per-channel arrays, and a vertical pass writes them back with the original alpha.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.reflect.Array;

public abstract class RenderScriptBlur {
    /**
     * On the RenderScript path the radius goes to ScriptIntrinsicBlur.setRadius, which accepts
     * only values above 0 and up to 25 and throws otherwise. On the CPU path a radius below 1
     * returns null instead.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if (context != null) {
            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
            RenderScript renderScript = RenderScript.create(context);
            // The input allocation comes from the original bitmap and the output has the same
            // type, so the result copies into a bitmap of identical size and config.
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 is four unsigned bytes per pixel, the layout of ARGB_8888 bitmaps.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(copy);
            // All four RenderScript objects are destroyed only after copyTo has pulled the result
            // into the copy.
            input.destroy();
            output.destroy();
            blur.destroy();
            renderScript.destroy();
            return copy;
        }
        // Without a context: stack blur on the CPU
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // For radius 1, div is 3 and the weights 1,2,1 total 4, which is divSumSquared. divTable
        // then has 1024 entries, mapping a weighted sum up to 1020 back to 0..255.
        int div = (radius + radius) + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        int divSum = (div + 1) >> 1;
        int divSumSquared = divSum * divSum;
        int tableSize = divSumSquared * 256;
        int[] divTable = new int[tableSize];
        for (int index = 0; index < tableSize; index++) {
            divTable[index] = index / divSumSquared;
        }
        // One three-channel slot per window position. The ring is shared by both passes and
        // refilled at the start of each row and column.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int radiusPlusOne = radius + 1;
        int y = 0;
        int pixelIndex = 0;
        int rowOffset = 0;
        // Horizontal pass
        while (y < height) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            for (int offset = -radius; offset <= radius; offset++) {
                // Clamped read: offsets left of column 0 repeat the first pixel, and when the
                // radius exceeds the width, offsets past the end repeat the last.
                int pixel = pixels[pixelIndex + Math.min(widthMax, Math.max(offset, 0))];
                int[] entry = stack[offset + radius];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                int weight = radiusPlusOne - Math.abs(offset);
                int r = entry[0];
                redSum += r * weight;
                int g = entry[1];
                greenSum += g * weight;
                int b = entry[2];
                blueSum += weight * b;
                // The centre and left half (offset ≤ 0) start in the out sums, the right half in
                // the in sums.
                if (offset > 0) {
                    redInSum += r;
                    greenInSum += g;
                    blueInSum += b;
                } else {
                    redOutSum += r;
                    greenOutSum += g;
                    blueOutSum += b;
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                red[pixelIndex] = divTable[redSum];
                green[pixelIndex] = divTable[greenSum];
                blue[pixelIndex] = divTable[blueSum];
                // Drops one weight step from every sample in the left half before sliding right by
                // one.
                int redBase = redSum - redOutSum;
                int greenBase = greenSum - greenOutSum;
                int blueBase = blueSum - blueOutSum;
                // Oldest slot: its sample leaves the window and the entering pixel overwrites it.
                int[] entry = stack[((stackPointer - radius) + div) % div];
                int redOut = redOutSum - entry[0];
                int greenOut = greenOutSum - entry[1];
                int blueOut = blueOutSum - entry[2];
                // Entering columns depend only on x, so they are computed while y is 0 and reused
                // for later rows.
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[rowOffset + edgeIndex[x]];
                int r = (pixel & 16711680) >> 16;
                entry[0] = r;
                int g = (pixel & 65280) >> 8;
                entry[1] = g;
                int b = pixel & 255;
                entry[2] = b;
                int redIn = redInSum + r;
                int greenIn = greenInSum + g;
                int blueIn = blueInSum + b;
                redSum = redBase + redIn;
                greenSum = greenBase + greenIn;
                blueSum = blueBase + blueIn;
                // Advancing the pointer makes the next sample the centre, moving it from the in
                // sums to the out sums.
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer % div];
                int nextR = next[0];
                redOutSum = redOut + nextR;
                int nextG = next[1];
                greenOutSum = greenOut + nextG;
                int nextB = next[2];
                blueOutSum = blueOut + nextB;
                redInSum = redIn - nextR;
                greenInSum = greenIn - nextG;
                blueInSum = blueIn - nextB;
                pixelIndex++;
            }
            rowOffset += width;
            y++;
        }
        // Vertical pass
        int x = 0;
        while (x < width) {
            int offsetStart = -radius;
            // Negative row offsets clamp to row 0 through Math.max. The guard below keeps later
            // offsets at the last row when the window reaches past the bottom.
            int rowIndex = offsetStart * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int blueOutSum = 0;
            int greenOutSum = 0;
            for (int offset = offsetStart; offset <= radius; offset++) {
                int index = Math.max(0, rowIndex) + x;
                int[] entry = stack[offset + radius];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int weight = radiusPlusOne - Math.abs(offset);
                int r = red[index];
                redSum += r * weight;
                int g = green[index];
                greenSum += g * weight;
                int b = blue[index];
                blueSum += weight * b;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += r;
                    greenOutSum += g;
                    blueOutSum += b;
                }
                if (offset < heightMax) {
                    rowIndex += width;
                }
            }
            int columnIndex = x;
            int stackPointer = radius;
            int row = 0;
            while (row < height) {
                // Keeps the original alpha byte and replaces the colour bytes with the averaged
                // channels.
                pixels[columnIndex] = (pixels[columnIndex] & (-16777216)) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                int redBase = redSum - redOutSum;
                int greenBase = greenSum - greenOutSum;
                int blueBase = blueSum - blueOutSum;
                int[] entry = stack[((stackPointer - radius) + div) % div];
                int redOut = redOutSum - entry[0];
                int greenOut = greenOutSum - entry[1];
                int blueOut = blueOutSum - entry[2];
                // edgeIndex now stores row offsets, already multiplied by width, for the entering
                // sample. It is filled on the first column and reused for the rest.
                if (x == 0) {
                    edgeIndex[row] = Math.min(row + radiusPlusOne, heightMax) * width;
                }
                int sourceIndex = edgeIndex[row] + x;
                int r = red[sourceIndex];
                entry[0] = r;
                int g = green[sourceIndex];
                entry[1] = g;
                int b = blue[sourceIndex];
                entry[2] = b;
                int redIn = redInSum + r;
                int greenIn = greenInSum + g;
                int blueIn = blueInSum + b;
                redSum = redBase + redIn;
                greenSum = greenBase + greenIn;
                blueSum = blueBase + blueIn;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer];
                int nextR = next[0];
                redOutSum = redOut + nextR;
                int nextG = next[1];
                greenOutSum = greenOut + nextG;
                int nextB = next[2];
                blueOutSum = blueOut + nextB;
                redInSum = redIn - nextR;
                greenInSum = greenIn - nextG;
                blueInSum = blueIn - nextB;
                columnIndex += width;
                row++;
            }
            x++;
        }
        // Only the copy receives the pixels; the caller's bitmap is not modified on either path.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
