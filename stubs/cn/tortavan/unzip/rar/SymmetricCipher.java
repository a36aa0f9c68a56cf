package cn.tortavan.unzip.rar;

import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for GNU Crypto's Rijndael block cipher (not served), written from EncryptedRarFile's
 * calls: init takes the key under "gnu.crypto.cipher.key.material", and decryptBlock decrypts
 * one 16-byte AES block through the JDK's AES.
 */
public class SymmetricCipher {
    public Cipher aes;

    public void init(Map attributes) throws GeneralSecurityException {
        aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec((byte[]) attributes.get("gnu.crypto.cipher.key.material"), "AES"));
    }

    public void decryptBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
        try {
            aes.doFinal(in, inOffset, 16, out, outOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
