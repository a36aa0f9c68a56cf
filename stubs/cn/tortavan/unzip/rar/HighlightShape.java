package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Stand-in for the Highlight guide-overlay library's light-shape base, written from its callers:
 * draws the shape onto the light bitmap in a copy of the hole's rectangle resized by dx, dy.
 */
public abstract class HighlightShape implements HighlightBuilder.BitmapCallback {
    public float dx;
    public float dy;
    public float blurRadius;

    public HighlightShape() {
    }

    public HighlightShape(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public HighlightShape(float dx, float dy, float blurRadius) {
        this(dx, dy);
        this.blurRadius = blurRadius;
    }

    @Override
    public void draw(Bitmap bitmap, HighlightBuilder.HighlightInfo info) {
        // The shape draws a resized copy, so a redraw starts again from the target's rectangle.
        RectF rect = info.rect;
        info.rect = new RectF(rect);
        resizeRect(info.rect, dx, dy);
        drawShape(bitmap, info);
        info.rect = rect;
    }

    public abstract void drawShape(Bitmap bitmap, HighlightBuilder.HighlightInfo info);

    public abstract void resizeRect(RectF rect, float dx, float dy);
}
