package cn.tortavan.unzip.rar;

/**
 * 监听的接口
 *
 */
public interface OnScaleChangeListener2 {
    /**
     * 当回调时触发
     *
     * @param scaleFactor 比例因子
     * @param focusX      X坐标
     * @param focusY      Y坐标
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
