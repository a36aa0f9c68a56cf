/*
 * Stream cipher that runs a block cipher in CFB mode with feedback as wide as a whole block, and
 * replaces the key every 1024 bytes. init resets the byte count, sets up the CFB engine with the
 * full parameters and keeps the bare key. processBlock and processBytes then drive calculateByte
 * one byte at a time. Before a byte reaches the CFB engine, calculateByte counts it and, on each
 * 1024-byte boundary, derives a new key and IV from the current ones.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.StreamBlockCipher;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.ParametersWithSBox;
import org.bouncycastle.crypto.DataLengthException;

public class PeriodicRekeyCipher
extends StreamBlockCipher {
    /**
     * Bytes handled since the last init or reset; its value decides when the next key change
     * happens.
     */
    public long byteCount;
    /**
     * Kept so the CFB engine is set up again in the same direction after each key change.
     */
    public boolean encrypting;
    /**
     * The key in use now; each new key is derived from it.
     */
    public KeyParameter key;
    public final CFBBlockCipher feedbackCipher;
    public static final byte[] REKEY_SEED = new byte[]{27, 84, 26, 49, 8, -94, 10, 112, -121, 22, -27, -66, 33, -64, 2, -119, 94, -24, -21, -23, 106, -43, 77, 78, -46, -50, -113, -75, -119, 85, -107, 11};

    public PeriodicRekeyCipher(BlockCipher blockCipherCore) {
        super(blockCipherCore);
        this.byteCount = 0L;
        // The feedback width is in bits, so an 8-byte block gives 64-bit full-block CFB.
        this.feedbackCipher = new CFBBlockCipher(blockCipherCore, blockCipherCore.getBlockSize() * 8);
    }

    @Override
    public void init(boolean encrypting, CipherParameters params) throws IllegalArgumentException {
        this.byteCount = 0L;
        this.feedbackCipher.init(encrypting, params);
        this.encrypting = encrypting;
        // Strips at most one of each wrapper, in this order; whatever remains must be KeyParameter
        // or the cast throws.
        if (params instanceof ParametersWithIV) {
            params = ((ParametersWithIV)params).getParameters();
        }
        if (params instanceof ParametersWithRandom) {
            params = ((ParametersWithRandom)params).getParameters();
        }
        if (params instanceof ParametersWithSBox) {
            params = ((ParametersWithSBox)params).getParameters();
        }
        this.key = (KeyParameter)params;
    }

    @Override
    public String getAlgorithmName() {
        String name = this.feedbackCipher.getAlgorithmName();
        // Inserts G after the first slash, so a name such as X/CFB64 becomes X/GCFB64.
        return name.substring(0, name.indexOf('/')) + "/G" + name.substring(name.indexOf('/') + 1);
    }

    @Override
    public int getBlockSize() {
        return this.feedbackCipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        this.processBytes(in, inOff, this.feedbackCipher.getBlockSize(), out, outOff);
        return this.feedbackCipher.getBlockSize();
    }

    @Override
    public byte calculateByte(byte input) {
        // Every 1024 bytes a new key is derived from the seed and the IV is re-encrypted.
        if (this.byteCount > 0L && this.byteCount % 1024L == 0L) {
            BlockCipher cipher = this.feedbackCipher.getUnderlyingCipher();
            // Decrypting the fixed seed under the current key gives the next key; the four calls
            // step through its 32 bytes 8 at a time, which matches an 8-byte block.
            cipher.init(false, this.key);
            byte[] newKey = new byte[32];
            cipher.processBlock(REKEY_SEED, 0, newKey, 0);
            cipher.processBlock(REKEY_SEED, 8, newKey, 8);
            cipher.processBlock(REKEY_SEED, 16, newKey, 16);
            cipher.processBlock(REKEY_SEED, 24, newKey, 24);
            this.key = new KeyParameter(newKey);
            cipher.init(true, this.key);
            byte[] iv = this.feedbackCipher.getCurrentIV();
            // The current IV is encrypted in place under the new key.
            cipher.processBlock(iv, 0, iv, 0);
            // Setting up the CFB engine again with the encrypted IV restarts the feedback from
            // that block.
            this.feedbackCipher.init(this.encrypting, new ParametersWithIV(this.key, iv));
        }
        // The count rises after the check, so bytes 0 to 1023 use the first key and the changes
        // come just before byte 1024, byte 2048 and so on.
        ++this.byteCount;
        return this.feedbackCipher.returnByte(input);
    }

    @Override
    public void reset() {
        this.byteCount = 0L;
        this.feedbackCipher.reset();
    }
}
