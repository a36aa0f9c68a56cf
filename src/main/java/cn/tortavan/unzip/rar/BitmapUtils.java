/*
 * Reports a bitmap's memory size for cache accounting.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

/**
 * Bitmap size helper for PicassoStats.
 */
public final class BitmapUtils {

    public static int getBitmapBytes(Bitmap bitmap) {
        // Counts the whole allocation, which can exceed the visible pixels when a bitmap's memory
        // is reused.
        int result = bitmap.getAllocationByteCount();
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return result;
    }
}
