/*
 * Base for an animated line drawing. setSize derives x bounds and a stroke width from the
 * inherited halfHeight and quarterWidth, and setRender passes each progress value on to a
 * subclass's updateLayout. draw paints a vertical line at halfWidth between the y values of
 * startPoint and endPoint, then every LineItem in items with dotPaint. onRenderStart empties
 * items, and addItem appends LineItems that are already started and sized from quarterWidth.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLineView extends LiquidAnimator {

    public Paint linePaint;
    public Paint fillPaint;
    public Paint dotPaint;

    public int minX, maxX, midX;
    public float strokeWidth;

    public List<LineItem> items;

    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();

    public AbstractLineView() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        items = new ArrayList<>();
    }

    @Override
    public void draw(Canvas canvas) {
        drawCenterLine(canvas);
        // Also checks for null, since items is public and can be replaced from outside.
        if (hasItems()) {
            for (LineItem item : items) {
                item.draw(canvas, dotPaint);
            }
        }
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);

        // With halfHeight 200 and quarterWidth 60, minX is 20, maxX and midX are both 260, and
        // strokeWidth is 10.
        minX = halfHeight - quarterWidth * 3;
        maxX = halfHeight + quarterWidth;
        midX = halfHeight + quarterWidth;
        strokeWidth = quarterWidth / 6;

        linePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onRenderStart() {
        items.clear();
    }

    @Override
    public void setRender(float progress) {
        super.setRender(progress);
        // Runs after the superclass has handled progress, so the layout step comes second on every
        // frame.
        updateLayout(progress);
    }

    public final void drawCenterLine(Canvas canvas) {
        // startPoint and endPoint begin at (0, 0), so the line has zero length until something
        // moves them.
        canvas.drawLine(halfWidth, endPoint.y, halfWidth, startPoint.y, linePaint);
    }

    public abstract void updateLayout(float progress);

    public final boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    public void addItem(float x, float y) {
        LineItem item = new LineItem.Builder(x, y)
                .button(getButton())
                .xRange(x, quarterWidth * 0.5f, strokeWidth * 0.5f)
                .yRange(y, quarterWidth)
                .size(quarterWidth * 0.2f)
                .timing(1500, 500)
                .build();

        // The item is started before it joins the list that draw walks.
        item.start();
        items.add(item);
    }
}
