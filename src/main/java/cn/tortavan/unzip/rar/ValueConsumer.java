/*
 * Callback that receives one ResultValue, which is marked with NotNullParam.
 */
package cn.tortavan.unzip.rar;

public interface ValueConsumer {
    void onResult(@NotNullParam ResultValue value);
}
