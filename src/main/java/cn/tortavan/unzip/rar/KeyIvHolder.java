/*
 * The key is read-only through this interface; only the IV has a setter.
 */
package cn.tortavan.unzip.rar;

/**
 * A key and IV pair, as KeyIvParameters exposes it.
 */
public interface KeyIvHolder {
    void clear();

    byte[] getIv();

    byte[] getKey();

    void setIv(byte[] iv);
}
