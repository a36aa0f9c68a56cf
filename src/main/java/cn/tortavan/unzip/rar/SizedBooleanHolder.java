package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * 带大小值的BaseRequest扩展类
 */
public class SizedBooleanHolder extends AsymmetricKeyParameter {
    // 大小值
    public int size;

    /**
     * 构造方法
     *
     * @param value 布尔值
     * @param size  大小值
     */
    public SizedBooleanHolder(boolean value, int size) {
        // AsymmetricKeyParameter keeps the boolean; this class only adds the size.
        super(value);
        this.size = size;
    }

    /**
     * 获取大小值
     *
     * @return 大小值
     */
    public int getSize() {
        return size;
    }
}
