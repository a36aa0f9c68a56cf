package cn.tortavan.unzip.rar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the ViewPagerTransforms library's base transformer, written from its callers: a page
 * is transformed by its position (-1 left, 0 centre, 1 right) when the transformer allows it.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    public abstract void applyTransform(View view, float position);

    public abstract boolean isTransformable();

    @Override
    public void transformPage(View page, float position) {
        if (isTransformable()) {
            applyTransform(page, position);
        }
    }
}
