/*
 * Holds a key and an initialization vector for a cipher. The byte-array key and the iv are cloned
 * on construction, and a password key is converted with Strings.toByteArray. getKey and getIv
 * return the stored arrays themselves rather than copies.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

public class KeyIvParameters implements KeyIvHolder {
    public byte[] iv;
    public byte[] key;

    public KeyIvParameters(String password, byte[] iv) {
        this.key = Strings.toByteArray(password);
        this.iv = Arrays.clone(iv);
    }

    public KeyIvParameters(byte[] key, byte[] iv) {
        this.key = Arrays.clone(key);
        this.iv = Arrays.clone(iv);
    }

    @Override
    public void clear() {
    }

    @Override
    public byte[] getIv() {
        return this.iv;
    }

    @Override
    public byte[] getKey() {
        return this.key;
    }

    @Override
    public void setIv(byte[] iv) {
    }
}
