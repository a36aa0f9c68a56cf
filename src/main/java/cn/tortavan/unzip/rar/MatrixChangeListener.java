package cn.tortavan.unzip.rar;

import android.graphics.RectF;

/**
 * 矩阵变化回调接口
 */
public interface MatrixChangeListener {

    /**
     * 矩阵变化回调方法
     *
     * @param rect 变化后的矩形区域
     */
    void onMatrixChanged(RectF rect);
}
