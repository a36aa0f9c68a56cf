/*
 * Wraps rendered markdown pieces in Android spans. The block helpers return a styled copy of the
 * given text, while the inline helpers return fresh span arrays for the caller to attach. The
 * colours and the indent fixed at construction feed every span made here, and each span covers its
 * whole text.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

/**
 * The look of rendered markdown: the spans for headings, quotes, list items, code, rules and
 * inline styles. Quote bars and rules take quoteColor, code its background, list levels indent
 * pixels each.
 */
public class FragmentContext {
    public static final float[] HEADING_SIZES = {2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f};
    public final int quoteColor;
    public final int codeBackground;
    public final int indent;

    public FragmentContext(int quoteColor, int codeBackground, int indent) {
        this.quoteColor = quoteColor;
        this.codeBackground = codeBackground;
        this.indent = indent;
    }

    public static SpannableStringBuilder span(CharSequence text, Object... spans) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        for (Object span : spans) {
            // Exclusive at both ends, so text later inserted at either edge is not styled with it.
            sb.setSpan(span, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public CharSequence heading(CharSequence text, int level) {
        // level must be 1 to 6; level 2 reads index 1, 1.5 times the body size, in bold.
        return span(text, new RelativeSizeSpan(HEADING_SIZES[level - 1]), new StyleSpan(Typeface.BOLD));
    }

    public CharSequence quote(CharSequence text, int depth) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Each pass lays one more quote span over the whole text, so depth 2 draws two bars; depth
        // 0 returns the text plain.
        for (int i = 0; i < depth; i++) {
            sb.setSpan(new QuoteSpan(quoteColor), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public CharSequence bullet(CharSequence text, int depth) {
        // Depth 1 adds no extra margin; with indent 40, depth 3 shifts the item 80 pixels and sets
        // the bullet gap to 20.
        return span(text, new LeadingMarginSpan.Standard(indent * (depth - 1)), new BulletSpan(indent / 2));
    }

    public CharSequence numbered(CharSequence text, String number, int depth) {
        // The marker is written into the text itself, so number "3" puts "3. " before the item.
        return span(new SpannableStringBuilder(number).append(". ").append(text), new LeadingMarginSpan.Standard(indent * (depth - 1)));
    }

    public CharSequence codeBlock(CharSequence text) {
        return span(text, code());
    }

    public CharSequence gap() {
        return span(" ", new RuleSpan(quoteColor));
    }

    public Object[] code() {
        // New span objects on every call, since one span object set on a second range is moved
        // there rather than copied.
        return new Object[]{new TypefaceSpan("monospace"), new BackgroundColorSpan(codeBackground)};
    }

    public Object[] bold() {
        return new Object[]{new StyleSpan(Typeface.BOLD)};
    }

    public Object[] italic() {
        return new Object[]{new StyleSpan(Typeface.ITALIC)};
    }

    public Object[] strike() {
        return new Object[]{new StrikethroughSpan()};
    }

    public Object[] link(String url) {
        return new Object[]{new URLSpan(url)};
    }

    /**
     * A horizontal rule across the whole line.
     */
    public static class RuleSpan extends ReplacementSpan {
        public final int color;

        public RuleSpan(int color) {
            this.color = color;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Zero width, so the rule takes no room in the line and draws from where the space
            // sits.
            return 0;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int old = paint.getColor();
            paint.setColor(color);
            float middle = (top + bottom) / 2f;
            // Two pixels tall, centred between the line's top and bottom, and running to the
            // canvas's right edge.
            canvas.drawRect(x, middle - 1, canvas.getWidth(), middle + 1, paint);
            // The paint is shared with the text, so its colour is put back for what follows.
            paint.setColor(old);
        }
    }
}
