/*
 * Base for animations drawn onto a LiquidButton, which it holds only through a weak reference. A
 * subclass supplies its Animator through createAnimator. It can build it with
 * createRenderAnimator, which animates a "render" property from 0 to 1, calls onRenderStart when
 * it begins and invalidates the button on each frame so the button redraws. setSize caches half
 * and quarter dimensions for drawing.
 */
package cn.tortavan.unzip.rar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Canvas;

import com.gospelware.liquidbutton.LiquidButton;

import java.lang.ref.WeakReference;

/**
 * Base animator that renders onto a LiquidButton
 *
 */

public abstract class LiquidAnimator {

    public Animator animator;

    public WeakReference<LiquidButton> buttonRef;

    public int halfWidth;
    public int halfHeight;
    public int quarterWidth;

    public LiquidAnimator() {
        // createAnimator runs inside the base constructor, before subclass field initializers, so
        // it cannot rely on subclass fields.
        animator = createAnimator();
    }

    public abstract void onRenderStart();

    public abstract void draw(Canvas canvas);

    public abstract Animator createAnimator();

    public void attach(LiquidButton button) {
        buttonRef = new WeakReference<>(button);
    }

    public Animator getAnimator() {
        return animator;
    }

    public Animator createRenderAnimator(long duration, TimeInterpolator interpolator) {
        // "render" is resolved through the setRender setter, so renaming that method breaks the
        // animation.
        ObjectAnimator renderAnimator = ObjectAnimator.ofFloat(this, "render", 0, 1);
        renderAnimator.setDuration(duration);
        renderAnimator.setInterpolator(interpolator);
        renderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onRenderStart();
            }
        });
        return renderAnimator;
    }

    // Setter for the "render" property driven by the ObjectAnimator
    public void setRender(float render) {
        // Each frame only requests a redraw, none once the button is gone; the animated value
        // itself is ignored.
        LiquidButton button = getButton();
        if (button != null) {
            button.invalidate();
        }
    }

    public void setSize(int width, int height) {
        // Integer division, so a width of 101 gives halfWidth 50 and quarterWidth 25.
        halfWidth = width / 2;
        halfHeight = height / 2;
        quarterWidth = width / 4;
    }

    public LiquidButton getButton() {

        // Null before attach, or once the button has been garbage-collected.
        return buttonRef != null ? buttonRef.get() : null;
    }

    public boolean isRunning() {
        return getAnimator().isRunning();
    }
}
