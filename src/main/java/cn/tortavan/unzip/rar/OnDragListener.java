/*
 * Callback that receives the x and y coordinates of a drag.
 */
package cn.tortavan.unzip.rar;

public interface OnDragListener {
    void onDrag(float x, float y);
}
