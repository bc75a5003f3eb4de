package cn.com.telvabex.enersunlibrary.util;

import android.graphics.Bitmap;

public class AbImageUtil {

    /**
     * Returns the bitmap scaled (filtered) to exactly width x height.
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
