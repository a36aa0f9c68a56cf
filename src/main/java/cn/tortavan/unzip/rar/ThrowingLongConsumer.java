/*
 * Accepts a long value and may throw any checked Exception to its caller.
 */
package cn.tortavan.unzip.rar;

public interface ThrowingLongConsumer {
    // 该方法抛出异常，调用时需处理异常
    void accept(long value) throws Exception;
}
