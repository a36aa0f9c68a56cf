package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Stand-in for the Highlight guide-overlay library's default light shape: a rectangular hole. */
public class DefaultBitmapCallback implements HighlightBuilder.BitmapCallback {
    @Override
    public void draw(Bitmap bitmap, HighlightBuilder.HighlightInfo info) {
        new Canvas(bitmap).drawRect(info.rect, new Paint());
    }
}
