/*
 * Holds one Rijndael instance: init sets it up from the attribute map before decryptBlock decrypts
 * one block from in at inOffset into out at outOffset.
 */
package cn.tortavan.unzip.rar;

import java.security.InvalidKeyException;
import java.util.Map;

import gnu.crypto.cipher.Rijndael;

/**
 * The encrypted-RAR reader's block cipher: GNU Crypto's Rijndael, which is final, held and
 * handed each call.
 */
public class SymmetricCipher {
    public final Rijndael rijndael = new Rijndael();

    /**
     * The map carries the key and options that Rijndael's init reads, and a bad key raises
     * InvalidKeyException.
     */
    public void init(Map attributes) throws InvalidKeyException {
        rijndael.init(attributes);
    }

    public void decryptBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
        rijndael.decryptBlock(in, inOffset, out, outOffset);
    }
}
