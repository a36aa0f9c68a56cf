/*
 * A key is given through init; compute then returns the function's output bytes.
 */
package cn.tortavan.unzip.rar;

/**
 * A keyed pseudo-random function, such as an HMAC.
 */
public interface MacFunction {
    void init(byte[] key);

    byte[] compute(byte[] data);

    int getMacSize();
}
