/*
 * Draws a filled, optionally blurred oval into a bitmap over the highlight rectangle, and can
 * shrink or grow that rectangle; the blur strength comes from the inherited blurRadius field.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 圆形模糊化
 */
public class BlurCircleTransformation extends HighlightShape {
    public BlurCircleTransformation() {
    }

    public BlurCircleTransformation(float maxRadius, float expansionSize) {
        super(maxRadius, expansionSize);
    }

    public BlurCircleTransformation(float maxRadius, float expansionSize, float radius) {
        super(maxRadius, expansionSize, radius);
    }

    @Override
    public void drawShape(Bitmap bitmap, HighlightBuilder.HighlightInfo info) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setAntiAlias(true);
            BlurMaskFilter blurFilter;
            // Only a positive radius adds a SOLID blur, which keeps the oval opaque and blurs
            // outward past its edge; zero or a negative radius draws a sharp oval.
            if (blurRadius > 0) {
                blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
                paint.setMaskFilter(blurFilter);
            }
            // The oval fills info.rect exactly, so it is a circle only when that rectangle is
            // square.
            canvas.drawOval(info.rect, paint);
    }

    @Override
    public void resizeRect(RectF rect, float dx, float dy) {
        // Positive values shrink the rectangle, so inset(10, 10) turns 0,0,100,100 into
        // 10,10,90,90; negative values enlarge it.
        rect.inset(dx, dy);
    }
}
