/*
 * Checks whether a cipher is available and encrypts or decrypts strings with a key passed as
 * Base64 text.
 */
package cn.tortavan.unzip.rar;

public interface CryptoProvider {

    public boolean isAvailable();

    public String encrypt(String keyBase64, String message) throws Exception;

    public String decrypt(String keyBase64, String encrypted) throws Exception;
}
