/*
 * Scroll control contract for QMUI continuous nested scrolling: stop, smooth scroll, set offsets,
 * and report scroll position, range and content height.
 */
package cn.tortavan.unzip.rar;

public interface ScrollableView extends com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon {

    int INVALID_POSITION = -1;

    void stopScroll();

    void smoothScrollTo(int destX, int destY);

    void setScrollOffset(int offset);

    int getCurrentScroll();

    int getScrollOffsetRange();

    int getContentHeight();
}
