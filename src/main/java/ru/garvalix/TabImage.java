package ru.garvalix;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Makes the two states of a tab icon; each call returns a new bitmap, so the caller may recycle
 * the source.
 */
public class TabImage {

    public static Bitmap createUnselectedBitmap(Resources res, Bitmap icon) {
        // 96 of 255 dims the icon to about 38% opacity. MainActivityTest expects below 0x80.
        return copy(icon, 96);
    }

    public static Bitmap createSelectedBitmap(Resources res, Bitmap icon) {
        return copy(icon, 255);
    }

    // Copies the icon with each pixel's alpha scaled by alpha (0 to 255).
    private static Bitmap copy(Bitmap icon, int alpha) {
        int width = icon.getWidth(), height = icon.getHeight();
        int[] pixels = new int[width * height];
        icon.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only the alpha byte is scaled and RGB is kept. >>> keeps alpha in 0 to 255, e.g.
            // alpha 200 at 96 gives 200*96/255 = 75.
            pixels[i] = (pixels[i] >>> 24) * alpha / 255 << 24 | pixels[i] & 0xFFFFFF;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
