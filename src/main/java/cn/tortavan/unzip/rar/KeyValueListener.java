/*
 * Callback that receives one string key and value per call.
 */
package cn.tortavan.unzip.rar;

public interface KeyValueListener {
    void onEntry(String key, String value);
}
