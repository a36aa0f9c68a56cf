package cn.tortavan.unzip.rar;

/**
 * 关于透明度改变的属性
 */
public interface AlphaChangeable {

    /**
     * 当控件不可用的时候是否改变透明度
     */
    void setChangeAlphaWhenDisable(boolean changeAlpha);

    /**
     * 当控件按下的时候是否改变透明度
     */
    void setChangeAlphaWhenPress(boolean changeAlpha);
}
