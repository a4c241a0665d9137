package com.pelvivel.Mars_wz.music.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Blurs a bitmap with a repeated box blur (close to a Gaussian blur).
 */
public class GaussianBlurUtil {

    /**
     * Window is 2 * 6 + 1 = 13 pixels wide, so each output pixel averages 13 inputs.
     */
    private static final int RADIUS = 6;
    private static final int ITERATIONS = 3;

    // Returns a blurred copy of the bitmap as a Drawable, or null for a null bitmap.
    public static Drawable BoxBlurFilter(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];
        bmp.getPixels(inPixels, 0, width, 0, 0, width, height);
        // Three box passes give a bell-shaped weighting close to a Gaussian; more passes blur more
        // and cost more.
        for (int i = 0; i < ITERATIONS; i++) {
            // Each pass blurs the rows and writes them as columns, so two passes blur both ways.
            blur(inPixels, outPixels, width, height, RADIUS);
            blur(outPixels, inPixels, height, width, RADIUS);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(inPixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(blurred);
    }

    // Box-blurs each row of in and writes the result transposed into out.
    private static void blur(int[] in, int[] out, int width, int height, int radius) {
        // For radius 6, div is 13. A channel sum is at most 13 * 255, so sum / div stays within
        // 0..255 and never spills into the next channel.
        int div = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int ta = 0, tr = 0, tg = 0, tb = 0;
            // Indexes past either edge are clamped, so the edge pixel counts several times instead
            // of reading outside the row.
            for (int i = -radius; i <= radius; i++) {
                int rgb = in[row + clamp(i, width)];
                ta += (rgb >>> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }
            int outIndex = y;
            for (int x = 0; x < width; x++) {
                // out is transposed: this row's pixel x lands at column y, row x, hence the stride
                // of height.
                out[outIndex] = ((ta / div) << 24) | ((tr / div) << 16) | ((tg / div) << 8) | (tb / div);
                outIndex += height;
                // Sliding window: add the pixel entering on the right and drop the one leaving on
                // the left, so each pixel costs the same whatever the radius.
                int rgb1 = in[row + clamp(x + radius + 1, width)];
                int rgb2 = in[row + clamp(x - radius, width)];
                ta += ((rgb1 >>> 24) & 0xff) - ((rgb2 >>> 24) & 0xff);
                tr += ((rgb1 >> 16) & 0xff) - ((rgb2 >> 16) & 0xff);
                tg += ((rgb1 >> 8) & 0xff) - ((rgb2 >> 8) & 0xff);
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i > length - 1 ? length - 1 : i);
    }
}
