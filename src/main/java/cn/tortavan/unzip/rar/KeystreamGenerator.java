/*
 * Encrypts or decrypts in place, since a second XOR with the same keystream undoes the first.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * ChaCha20 keystream: XORs len bytes of buf from off with the stream of key and nonce.
 */
public class KeystreamGenerator {
    public static void generate(byte[] key, byte[] nonce, byte[] buf, int off, int len) {
        // A fresh 20-round engine per call restarts the keystream, so consecutive calls do not
        // continue one stream.
        ChaChaEngine engine = new ChaChaEngine(20);
        engine.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
        engine.processBytes(buf, off, len, buf, off);
    }
}
