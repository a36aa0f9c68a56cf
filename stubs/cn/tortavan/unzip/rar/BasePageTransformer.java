package cn.tortavan.unzip.rar;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for the ViewPager page-transformer library's base, written from its callers. */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    public abstract boolean isTransformEnabled();
}
