/*
 * Callback contract for gesture results: drag offsets, flings with start point and velocity,
 * focused scaling, and combined scale-and-translate transforms.
 */
package cn.tortavan.unzip.rar;

public interface FlingListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scale, float scaleFocusX, float scaleFocusY);

    void onTransform(float scale, float transX, float transY, float focusX, float focusY);
}
