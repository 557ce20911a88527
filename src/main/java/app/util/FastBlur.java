/*
 * Blurs a bitmap with a two-pass stack blur. A horizontal pass writes triangle-weighted row
 * averages into separate red, green and blue arrays. A vertical pass then averages those columns
 * and writes the pixels back, keeping each pixel's original alpha. Each pass slides a ring buffer
 * of the 2·radius+1 samples in the window along with running sums, so each output pixel costs a
 * fixed number of steps whatever the radius. Samples beyond the image border repeat the nearest
 * edge pixel.
 */
package app.util;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public abstract class FastBlur {
    /**
     * With reuseBitmap true the caller's bitmap is changed in place and must be mutable, since
     * setPixels writes into it; otherwise a mutable copy is blurred and returned. A radius below 1
     * returns null.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean reuseBitmap) {
        if (!reuseBitmap) {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        if (radius < 1) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // Weights run 1,2,…,radius+1,…,2,1, so they total (radius+1)², which is divSumSquared. For
        // radius 2, div is 5 and the weights 1,2,3,2,1 sum to 9, so a weighted channel sum of at
        // most 255·9 = 2295 fits the 2304-entry table.
        int div = (radius + radius) + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        int divSum = (div + 1) >> 1;
        int divSumSquared = divSum * divSum;
        // divTable replaces a division per channel with a lookup. Its size grows with the square
        // of the radius: about 2.6 million entries at radius 100.
        int tableSize = divSumSquared * 256;
        int[] divTable = new int[tableSize];
        for (int index = 0; index < tableSize; index++) {
            divTable[index] = index / divSumSquared;
        }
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
            int redOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            // Seeds the window around column 0. Negative offsets clamp to column 0 and offsets
            // past the row end clamp to the last column; samples at offset ≤ 0 go into the out
            // sums, the rest into the in sums.
            for (int offset = -radius; offset <= radius; offset++) {
                int pixel = pixels[pixelIndex + Math.min(widthMax, Math.max(offset, 0))];
                int[] entry = stack[offset + radius];
                // Alpha is dropped here; only the three colour bytes are blurred.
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
            int x = 0;
            int stackPointer = radius;
            while (x < width) {
                red[pixelIndex] = divTable[redSum];
                green[pixelIndex] = divTable[greenSum];
                blue[pixelIndex] = divTable[blueSum];
                // Subtracting the out sum lowers every left-half weight by one before the window
                // moves.
                int redBase = redSum - redOutSum;
                int greenBase = greenSum - greenOutSum;
                int blueBase = blueSum - blueOutSum;
                // This slot holds the sample leaving the window on the left. Because the ring is
                // exactly the window size, the entering pixel reuses it.
                int[] entry = stack[((stackPointer - radius) + div) % div];
                int redOut = redOutSum - entry[0];
                int greenOut = greenOutSum - entry[1];
                int blueOut = blueOutSum - entry[2];
                // The entering column x+radius+1, clamped to the last column, is the same for
                // every row, so it is computed on the first row only.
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
                // The pointer moves to the new centre sample, which passes from the in sums to the
                // out sums.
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
                x++;
            }
            rowOffset += width;
            y++;
        }
        // Vertical pass
        for (int x = 0; x < width; x++) {
            int offsetStart = -radius;
            // Starting at −radius rows lets Math.max clamp rows above the top to row 0. The offset
            // < heightMax guard stops advancing at the last row; e.g. height 3 and radius 4 read
            // rows 0,0,0,0,0,1,2,2,2.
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
                redSum += red[index] * weight;
                greenSum += green[index] * weight;
                blueSum += blue[index] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (offset < heightMax) {
                    rowIndex += width;
                }
            }
            int row = 0;
            int stackPointer = radius;
            int columnIndex = x;
            while (row < height) {
                // The mask keeps the original alpha byte while the blurred channels fill the
                // colour bytes.
                pixels[columnIndex] = (divTable[redSum] << 16) | (pixels[columnIndex] & (-16777216)) | (divTable[greenSum] << 8) | divTable[blueSum];
                int redBase = redSum - redOutSum;
                int greenBase = greenSum - greenOutSum;
                int blueBase = blueSum - blueOutSum;
                int[] entry = stack[((stackPointer - radius) + div) % div];
                int redOut = redOutSum - entry[0];
                int greenOut = greenOutSum - entry[1];
                int blueOut = blueOutSum - entry[2];
                // edgeIndex is reused here for row offsets already multiplied by width. The
                // horizontal pass is finished, and the array was sized max(width, height) for both
                // uses.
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
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
