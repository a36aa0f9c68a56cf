package cn.tortavan.unzip.rar;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gospelware.liquidbutton.LiquidButton;

import java.util.Random;

/**
 * Stand-in for the LiquidButton library's drop, written from its callers: a dot that, after a
 * delay, drifts sideways by between xMin and xMax and falls yRange while it shrinks away.
 */
public class LineItem {
    public static final Random RANDOM = new Random();

    public LiquidButton button;
    public float x, y, xMax, xMin, yRange, size;
    public long duration, delay;
    public float direction = RANDOM.nextBoolean() ? 1 : -1;
    public float drift = RANDOM.nextFloat();
    public float fraction;

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            if (button != null) {
                button.invalidate();
            }
        });
        animator.start();
    }

    public void draw(Canvas canvas, Paint paint) {
        float dx = direction * (xMin + (xMax - xMin) * drift) * fraction;
        canvas.drawCircle(x + dx, y + yRange * fraction, size * (1 - fraction), paint);
    }

    public static class Builder {
        public final LineItem item = new LineItem();

        public Builder(float x, float y) {
            item.x = x;
            item.y = y;
        }

        public Builder button(LiquidButton button) {
            item.button = button;
            return this;
        }

        public Builder xRange(float x, float max, float min) {
            item.x = x;
            item.xMax = max;
            item.xMin = min;
            return this;
        }

        public Builder yRange(float y, float range) {
            item.y = y;
            item.yRange = range;
            return this;
        }

        public Builder size(float size) {
            item.size = size;
            return this;
        }

        public Builder timing(long duration, long delay) {
            item.duration = duration;
            item.delay = delay;
            return this;
        }

        public LineItem build() {
            return item;
        }
    }
}
