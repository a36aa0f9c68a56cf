/*
 * Transforms a bitmap, supplying a cache key and restorable state.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    Object getCacheKey();

    void restoreState(Object state);

    Bitmap transform(Bitmap bitmap);
}
