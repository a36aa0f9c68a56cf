/*
 * Triple-DES block cipher built on the single-DES engine's key schedule and round function. init
 * splits 16 or 24 bytes of key material into three DES working keys, with the middle key scheduled
 * for the opposite direction. processBlock passes each 8-byte block through the three keys in turn
 * and reverses their order when decrypting. init must run before processBlock.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;

public class DESedeEngine extends DESEngine
{
    public static final int BLOCK_SIZE = 8;

    public int[]   workingKey1 = null;
    public int[]   workingKey2 = null;
    public int[]   workingKey3 = null;
    public boolean forEncryption;

    /**
     * initialise a DESede cipher.
     *
     * @param encrypting whether or not we are for encryption.
     * @param params the parameters required to set up the cipher.
     * @exception IllegalArgumentException if the params argument is
     * inappropriate.
     */
    @Override
    public void init(
        boolean             encrypting,
        CipherParameters    params)
    {
        if (params instanceof KeyParameter) {
            byte[] keyMaterial = ((KeyParameter)params).getKey();
            // Only 16- or 24-byte material is accepted; an 8-byte single-DES key, for example, is
            // rejected here.
            if (keyMaterial.length != 24 && keyMaterial.length != 16)  {
                throw new IllegalArgumentException("key size must be 16 or 24 bytes.");
            }
            this.forEncryption = encrypting;

            //
            // if 16 bytes we assume it's two distinct keys K1 and K2 used with
            // E-D-E, if 24 bytes we assume it's 3 keys, K1, K2 and K3 in the same order.
            //

            byte[] key1 = new byte[8];
            System.arraycopy(keyMaterial, 0, key1, 0, key1.length);
            this.workingKey1 = generateWorkingKey(encrypting, key1);

            byte[] key2 = new byte[8];
            System.arraycopy(keyMaterial, 8, key2, 0, key2.length);
            // Key two is scheduled for the opposite direction, so encryption runs
            // encrypt-decrypt-encrypt and decryption runs decrypt-encrypt-decrypt across the three
            // keys.
            this.workingKey2 = generateWorkingKey(!encrypting, key2);

            if (keyMaterial.length == 24)   {
                byte[] key3 = new byte[8];
                System.arraycopy(keyMaterial, 16, key3, 0, key3.length);
                this.workingKey3 = generateWorkingKey(encrypting, key3);
            } else {
                // With 16 bytes, bytes 0-7 form key one and bytes 8-15 form key two. The third
                // stage then reuses key one's schedule array itself.
                this.workingKey3 = workingKey1; // K3=K1
            }
        } else {
            throw new IllegalArgumentException("invalid parameter passed to DESede init - " + params.getClass().getName());
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return "DESede";
    }

    @Override
    public int getBlockSize()
    {
        return BLOCK_SIZE;
    }

    @Override
    public int processBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff)
    {
        // workingKey1 is set only by a successful init, so it marks an initialised engine.
        if (workingKey1 == null) {
            throw new IllegalStateException("DESede engine not initialised");
        }
        if ((inOff + BLOCK_SIZE) > in.length) {
            throw new DataLengthException("input buffer too short");
        }
        if ((outOff + BLOCK_SIZE) > out.length) {
            throw new OutputLengthException("output buffer too short");
        }
        // Intermediate results go through this scratch block. Because the input is read only in
        // the first stage, in and out may be the same array.
        byte[] buffer = new byte[BLOCK_SIZE];
        if (forEncryption) {
            desFunc(workingKey1, in, inOff, buffer, 0);
            desFunc(workingKey2, buffer, 0, buffer,0);
            desFunc(workingKey3, buffer, 0, out, outOff);
        } else {
            // Decryption undoes the encryption order: key three's stage runs first and key one's
            // last, each already scheduled by init for this direction.
            desFunc(workingKey3, in, inOff, buffer, 0);
            desFunc(workingKey2, buffer, 0, buffer,0);
            desFunc(workingKey1, buffer, 0, out, outOff);
        }
        return BLOCK_SIZE;
    }

    /**
     * Nothing to clear, since the engine keeps no state between blocks beyond the keys set by
     * init.
     */
    @Override
    public void reset()
    {
    }
}
