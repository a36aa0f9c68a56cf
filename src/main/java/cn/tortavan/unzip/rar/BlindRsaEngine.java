package cn.tortavan.unzip.rar;

import java.math.BigInteger;

public class BlindRsaEngine
    implements AsymmetricCipher
{
    public RsaKeyParams key;
    public BigInteger publicValue;
    public RsaCore coreEngine = new RsaCore();
    public boolean forEncryption;

    @Override
    public void init(boolean encrypt, CipherParams params) {
        // Unwraps one layer so wrapped params still reach the BlindingParams cast; any other type
        // fails there with ClassCastException.
        if (params instanceof WrappedParams)
        {
            params = ((WrappedParams)(params)).getParameters();
        }

        BlindingParams param = (BlindingParams)params;

        coreEngine.init(encrypt, param.getKey());

        forEncryption = encrypt;

        key = param.getKey();
        publicValue = param.getBlindingFactor();
    }

    @Override
    public int getInputBlockSize()
    {
        return coreEngine.getInputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen)
    {
        BigInteger m;
        BigInteger r1;
        m = coreEngine.convertInput(in, inOff, inLen);
        // Encryption multiplies by the factor raised to the key exponent; decryption multiplies by
        // the factor's inverse, both mod n.
        if (forEncryption)
        {
            r1 = blind(m);
        }
        else
        {
            r1 = unblind(m);
        }
        return coreEngine.convertOutput(r1);
    }

    @Override
    public int getOutputBlockSize()
    {
        return coreEngine.getOutputBlockSize();
    }

    public final BigInteger unblind(BigInteger r1)
    {
        BigInteger n = key.getModulus();
        // modInverse throws ArithmeticException when the factor shares a divisor with the modulus.
        return r1.multiply(publicValue.modInverse(n)).mod(n);
    }

    public final BigInteger blind(BigInteger m)
    {
        BigInteger n = key.getModulus();
        return m.multiply(publicValue.modPow(key.getExponent(), n)).mod(n);
    }
}
