/*
 * Holds a key, an IV and a round count as BouncyCastle cipher parameters; the getters return the
 * same array references that the public fields hold.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.CipherParameters;

public class CipherParams
    implements CipherParameters
{
    public byte[] key;
    public byte[] iv;
    public int rounds;

    public CipherParams(byte[] key, byte[] iv, int rounds)
    {
        this.key = key;
        this.iv = iv;
        this.rounds = rounds;
    }

    public byte[] getKey()
    {
        return key;
    }

    public byte[] getIv()
    {
        return iv;
    }

    public int getRounds()
    {
        return rounds;
    }
}
