package cn.tortavan.unzip.rar;

import java.io.IOException;

/**
 * A positioned reader that can switch to decrypting what it reads once a key is set.
 */
public interface KeyedReader {
    void initCipher(SymmetricCipher cipher, byte[] key, byte[] iv, byte[] salt);

    int readDecrypted(byte[] b, int bytes) throws IOException;

    void setPosition(long pos) throws IOException;

    void clearBuffer();

    long getPosition() throws IOException;

    int bufferedCount();

    boolean isEncrypted();

    void setKey(byte[] key);
}
