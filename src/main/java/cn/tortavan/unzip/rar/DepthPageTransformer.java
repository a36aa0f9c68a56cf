package cn.tortavan.unzip.rar;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class DepthPageTransformer extends BasePageTransformer {
    public static final float MIN_SCALE = 0.75f;

    @Override
    public boolean isTransformEnabled() {
        return true;
    }

    @Override
    public void transformPage(View view, float position) {
        // At or left of centre the page keeps full size, full alpha and no offset. Positions above
        // 1 are left unchanged.
        if (position <= 0) {

            ViewHelper.setAlpha(view, 1f);
            ViewHelper.setTranslationX(view, 0f);
            ViewHelper.setScaleX(view, 1f);
            ViewHelper.setScaleY(view, 1f);
        } else if (position <= 1) {

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // Fade the page out.
            ViewHelper.setAlpha(view, 1 - position);

            // Counteract the default slide transition
            ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
            // At position 0.5 on a 1000px page this gives -500px, with scale 0.75 + 0.25 * 0.5 =
            // 0.875 and alpha 0.5.
            ViewHelper.setTranslationX(view, view.getWidth() * -position);

            // Scale the page down (between MIN_SCALE and 1)
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);
        }
    }
}
