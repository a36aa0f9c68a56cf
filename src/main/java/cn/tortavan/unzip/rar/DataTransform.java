package cn.tortavan.unzip.rar;

/**
 * Byte-array transform paired with the hint data its implementation exposes.
 */
public interface DataTransform {

    /**
     * @return 提示数据
     */
    byte[] getHint();


     /**
     * @param originalData 原数据
     *
     * @return 处理后的数据
     */
    byte[] transform(byte[] originalData);
}
