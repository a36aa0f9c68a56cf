package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

import cn.tortavan.unzip.rar.PagerIndicator;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator, written from its callers: a rounded line at the
 * bottom, centred, as wide as the view (MODE_MATCH_EDGE) or lineWidth (MODE_EXACTLY), in the
 * first colour.
 */
public class LinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    public int mode;
    public float lineHeight;
    public float lineWidth;
    public float roundRadius;
    public Interpolator startInterpolator;
    public Interpolator endInterpolator;
    public int[] colors = {0};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /**
     * Draws a fixed line: the interpolators and every colour after the first are never used, while
     * MagicIndicator's indicator slides and recolours the line as pages scroll.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = mode == MODE_EXACTLY ? lineWidth : getWidth();
        float left = (getWidth() - width) / 2;
        paint.setColor(colors[0]);
        canvas.drawRoundRect(new RectF(left, getHeight() - lineHeight, left + width, getHeight()), roundRadius, roundRadius, paint);
    }
}
