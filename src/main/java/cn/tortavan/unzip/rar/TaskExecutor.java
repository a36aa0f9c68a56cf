/*
 * Pluggable decoding of an image task's source value into a Bitmap.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Turns an image task's source into a bitmap; DEFAULT decodes encoded image bytes.
 */
public interface TaskExecutor<T> {
    /**
     * decodeByteArray returns null for bytes it cannot decode, and a null array fails at
     * data.length.
     */
    TaskExecutor<byte[]> DEFAULT = data -> BitmapFactory.decodeByteArray(data, 0, data.length);

    Bitmap decode(T source);
}
