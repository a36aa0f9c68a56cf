/*
 * Places a highlight below its target rectangle, keeping the given right margin.
 */
package cn.tortavan.unzip.rar;

import android.graphics.RectF;

public class BottomAlignedShape extends AnchorShape {
    public BottomAlignedShape() {
    }

    public BottomAlignedShape(float offset) {
        super(offset);
    }

    @Override
    public void applyBottomAnchor(float marginRight, float marginBottom, RectF rect, HighlightBuilder.PosInfo posInfo) {
        posInfo.marginRight = marginRight;
        // top plus height is the bottom edge. For example, top 100, height 40 and offset 8 give
        // marginTop 148.
        posInfo.marginTop = (rect.top + rect.height()) + this.offset;
    }
}
