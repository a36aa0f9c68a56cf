package com.gospelware.liquidbutton;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.tortavan.unzip.rar.AbstractLineView;

/**
 * Stand-in for the LiquidButton library's view, written from its callers: startPour() plays the pour,
 * a line of liquid running down the middle that sheds drops, drawn by a controller on the app's
 * LiquidAnimator base.
 */
public class LiquidButton extends View {
    public final PourController controller = new PourController();

    public LiquidButton(Context context) {
        this(context, null);
    }

    public LiquidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller.attach(this);
        controller.linePaint.setColor(0xFF3F7CF6);
        controller.dotPaint.setColor(0xFF3F7CF6);
    }

    /** Starts the pour. */
    public void startPour() {
        controller.getAnimator().start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        controller.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        controller.draw(canvas);
    }

    public static class PourController extends AbstractLineView {
        public float lastDrop;

        @Override
        public Animator createAnimator() {
            return createRenderAnimator(1200, new AccelerateDecelerateInterpolator());
        }

        @Override
        public void onRenderStart() {
            super.onRenderStart();
            lastDrop = 0;
        }

        @Override
        public void updateLayout(float progress) {
            endPoint.y = progress * halfHeight * 2;
            if (progress - lastDrop >= 0.1f) {
                lastDrop = progress;
                addItem(halfWidth, endPoint.y);
            }
        }
    }
}
