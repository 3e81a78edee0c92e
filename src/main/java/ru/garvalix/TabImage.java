package ru.garvalix;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Makes the two states of a tab icon; each call returns a new bitmap, so the caller may recycle
 * the source.
 */
public class TabImage {

    public static Bitmap createUnselectedBitmap(Resources res, Bitmap icon) {
        return copy(icon, 96);
    }

    public static Bitmap createSelectedBitmap(Resources res, Bitmap icon) {
        return copy(icon, 255);
    }

    // Draws the icon at the given alpha (0 to 255) into a new bitmap of the same size.
    private static Bitmap copy(Bitmap icon, int alpha) {
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(icon, 0, 0, paint);
        return out;
    }
}
