package cn.tortavan.unzip.rar;

import android.content.Context;

/** Stand-in for MagicIndicator's CommonNavigatorAdapter, written from its callers: the tab count, a title view per tab and the indicator. */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
