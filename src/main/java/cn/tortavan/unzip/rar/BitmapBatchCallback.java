/*
 * Callback that delivers a boolean result together with a bitmap array, an error-string array and
 * a throwable.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;

public interface BitmapBatchCallback extends Callback {

    void onResult(boolean result, Bitmap[] images, String[] errorStr, Throwable throwable);
}
