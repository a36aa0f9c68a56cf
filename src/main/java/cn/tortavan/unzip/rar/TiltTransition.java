/*
 * Rotates a page view about its bottom centre in proportion to the transform amount.
 */
package cn.tortavan.unzip.rar;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class TiltTransition extends BaseTransformer {

    public static final float TILT_DEGREES = -15f;

    @Override
    public void applyTransform(View view, float amount) {
        float width  = view.getWidth();
        float height = view.getHeight();
        // rotation = amount × -15 × -1.25 = 18.75 × amount degrees. For example, amount 1 gives
        // 18.75 and amount -0.5 gives -9.375.
        float rotation = (amount * TILT_DEGREES) * -1.25f;
        ViewHelper.setPivotX(view, 0.5f * width);
        // With the pivot at the middle of the bottom edge, the top of the view swings sideways
        // while the bottom stays in place.
        ViewHelper.setPivotY(view, height);
        ViewHelper.setRotation(view, rotation);

    }

    @Override
    public boolean isTransformable() {
        return true;
    }
}
