/*
 * Applies RSA blinding with a fixed blinding factor r on the public key (modulus n, exponent e).
 * In the encrypt direction a block m becomes m·r^e mod n; in the decrypt direction it becomes
 * m·r⁻¹ mod n. RsaCoreEngine converts bytes to BigInteger and back and supplies the block sizes.
 * init must run before processBlock, because it sets the key, the factor and the direction.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSABlindingParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import java.math.BigInteger;

public class BlindRsaEngine
    implements AsymmetricBlockCipher
{
    public RSAKeyParameters key;
    public BigInteger blindingFactor;
    public RsaCoreEngine coreEngine = new RsaCoreEngine();
    /**
     * Set by init; processBlock uses it to choose between blind and unblind.
     */
    public boolean forEncryption;

    @Override
    public void init(boolean encrypt, CipherParameters params) {
        // Unwraps one layer so wrapped params still reach the RSABlindingParameters cast; any other type
        // fails there with ClassCastException.
        if (params instanceof ParametersWithRandom)
        {
            params = ((ParametersWithRandom)params).getParameters();
        }

        RSABlindingParameters param = (RSABlindingParameters)params;

        // The core engine takes the public key, so byte conversion and block sizes follow the same
        // modulus as the blinding arithmetic.
        coreEngine.init(encrypt, param.getPublicKey());

        forEncryption = encrypt;

        key = param.getPublicKey();
        blindingFactor = param.getBlindingFactor();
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
        // The input is converted to a BigInteger, blinded or unblinded mod n, then converted back
        // to bytes by the core engine.
        m = coreEngine.convertInput(in, inOff, inLen);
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
        // Example: n=15, r=2 gives r⁻¹=8, and r1=4 gives 32 mod 15 = 2. modInverse throws
        // ArithmeticException if r shares a factor with n.
        return r1.multiply(blindingFactor.modInverse(n)).mod(n);
    }

    public final BigInteger blind(BigInteger m)
    {
        BigInteger n = key.getModulus();
        // Example: n=15, e=3, r=2 gives r^e mod 15 = 8, and m=4 gives 32 mod 15 = 2.
        return m.multiply(blindingFactor.modPow(key.getExponent(), n)).mod(n);
    }
}
