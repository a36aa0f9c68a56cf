package cn.tortavan.unzip.rar;

import android.graphics.RectF;

/** Stand-in for the Highlight guide-overlay library's tip-position base, written from its callers. */
public abstract class AnchorShape implements HighlightBuilder.PosCallback {
    public float offset;

    public AnchorShape() {
    }

    public AnchorShape(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(float right, float bottom, RectF rect, HighlightBuilder.PosInfo posInfo) {
        applyBottomAnchor(right, bottom, rect, posInfo);
    }

    public abstract void applyBottomAnchor(float right, float bottom, RectF rect, HighlightBuilder.PosInfo posInfo);
}
