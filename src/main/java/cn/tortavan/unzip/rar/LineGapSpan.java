/*
 * Scales a line's font metrics when Android lays out the text.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Makes its line a fraction of the normal height: a small gap between list items.
 */
public class LineGapSpan implements LineHeightSpan {
    public final float ratio;

    public LineGapSpan(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // A ratio of 0.5 turns an ascent of -20 into -10; top and bottom follow, which drops the
        // font's extra space.
        fm.ascent = fm.top = Math.round(fm.ascent * ratio);
        fm.descent = fm.bottom = Math.round(fm.descent * ratio);
    }
}
