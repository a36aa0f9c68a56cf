/*
 * Declares a callback receiving a scale factor and the focus point's x and y.
 */
package cn.tortavan.unzip.rar;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
