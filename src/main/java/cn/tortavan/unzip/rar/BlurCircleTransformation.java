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

    /**
     * Draws an oval filling info.rect straight onto the given bitmap, with a new Canvas and Paint
     * on every call.
     */
    @Override
    public void drawShape(Bitmap mBackupBitmap, HighlightBuilder.HighlightInfo info) {
            Canvas canvas = new Canvas(mBackupBitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
            BlurMaskFilter blurFilter;
            // With a radius of zero or less, a plain oval is drawn. SOLID keeps the inside opaque
            // and blurs only outside the edge.
            if (blurRadius > 0) {
                blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
                mPaint.setMaskFilter(blurFilter);
            }
            canvas.drawOval(info.rect, mPaint);
    }

    @Override
    public void resizeRect(RectF mRectF, float dx, float dy) {
        // Positive dx and dy shrink the rectangle and negative values grow it.
        mRectF.inset(dx, dy);
    }
}
