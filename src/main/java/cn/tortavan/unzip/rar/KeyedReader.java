/*
 * Declares a seekable reader with a decrypting read: initCipher takes the cipher, salt, IV and AES
 * key at once, while setSalt can change the salt alone.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

/**
 * A positioned reader that can switch to decrypting what it reads once a salt is set.
 */
public interface KeyedReader {
    void initCipher(SymmetricCipher cipher, byte[] salt, byte[] iv, byte[] aesKey);

    int readDecrypted(byte[] b, int bytes) throws IOException;

    void setPosition(long pos) throws IOException;

    void clearBuffer();

    long getPosition() throws IOException;

    int bufferedCount();

    boolean isEncrypted();

    void setSalt(byte[] salt);
}
