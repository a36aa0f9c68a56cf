/*
 * Generates Diffie-Hellman key pairs and returns them as BouncyCastle JCA keys. Parameters come
 * from an explicit DHParameterSpec, from the provider's default parameters for the current
 * strength, or else from freshly generated primes. Freshly generated primes are cached per
 * strength across all instances. The engine is built lazily on the first generateKeyPair after any
 * initialize(int, …) call, and it is reused until initialised is reset. Each pair is rebuilt from
 * raw values through BC's DH KeyFactory.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.DHBasicKeyPairGenerator;
import org.bouncycastle.crypto.generators.DHParametersGenerator;
import org.bouncycastle.crypto.params.DHKeyGenerationParameters;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.bouncycastle.util.Integers;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Hashtable;

import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

import org.bouncycastle.jcajce.provider.asymmetric.dh.BCDHPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.dh.BCDHPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * a DiffieHellman key pair generator.
 * <p>
 * This generates keys consistent for use with the basic algorithm for
 * diffie-hellman.
 */
public class DhKeyPairGenerator
    extends KeyPairGenerator
{
    /**
     * Maps the boxed strength to DHKeyGenerationParameters. It holds only generated parameters,
     * never provider defaults.
     */
    public static Hashtable         paramsCache = new Hashtable();
    /**
     * Guards generation and insertion so two threads missing the cache for the same strength do
     * not both generate primes.
     */
    public static Object            cacheLock = new Object();
    /**
     * Passed directly to KeyFactory.getInstance, so the provider need not be registered with
     * Security.
     */
    public static final BouncyCastleProvider BC = new BouncyCastleProvider();

    public DHBasicKeyPairGenerator        engine = new DHBasicKeyPairGenerator();
    public DHKeyGenerationParameters            param;
    /**
     * These defaults apply when initialize(int, …) is never called. certainty is the prime-test
     * confidence passed to DHParametersGenerator.
     */
    public int                          strength = 1024;
    public int                          certainty = 20;
    public SecureRandom                 random = new SecureRandom();
    /**
     * false means param and engine must be rebuilt on the next generateKeyPair.
     */
    public boolean                      initialised = false;

    public DhKeyPairGenerator()
    {
        super("DH");
    }

    /**
     * Only records the settings; clearing initialised makes the next generateKeyPair derive
     * parameters for the new strength.
     */
    public void initialize(
        int     strength,
        SecureRandom    random)
    {
        this.strength = strength;
        this.random = random;
        this.initialised = false;
    }

    public void initialize(
        AlgorithmParameterSpec params,
        SecureRandom           random)
        throws InvalidAlgorithmParameterException
    {
        // null is rejected here too, because instanceof null is false.
        if (!(params instanceof DHParameterSpec))
        {
            throw new InvalidAlgorithmParameterException("parameter object not a DHParameterSpec");
        }
        DHParameterSpec dhParams = (DHParameterSpec)params;

        // q is passed as null. The spec's L, the private-value length in bits, is carried over.
        this.param = new DHKeyGenerationParameters(random, new DHParameters(dhParams.getP(), dhParams.getG(), null, dhParams.getL()));
        // The engine is ready at once, so strength and certainty play no part on this path.
        engine.init(this.param);

        this.initialised = true;
    }

    public KeyPair generateKeyPair()
    {
        if (!initialised)
        {
            Integer paramStrength = Integers.valueOf(strength);

            if (paramsCache.containsKey(paramStrength))
            {
                param = (DHKeyGenerationParameters)paramsCache.get(paramStrength);
            }
            else
            {
                // Provider-configured defaults for this strength; the result may be null.
                DHParameterSpec dhSpec = (DHParameterSpec)BouncyCastleProvider.CONFIGURATION.getDHDefaultParameters(strength);

                if (dhSpec != null)
                {
                    // Defaults are not cached, so they are rebuilt whenever an uninitialised
                    // generator reaches this point.
                    param = new DHKeyGenerationParameters(
                                                      random,
                                                      new DHParameters(dhSpec.getP(), dhSpec.getG(), null, dhSpec.getL()));
                }
                else
                {
                    synchronized (cacheLock)
                    {
                        // Rechecks under the lock in case another thread generated this strength
                        // while this one waited.
                        if (paramsCache.containsKey(paramStrength))
                        {
                            param = (DHKeyGenerationParameters)paramsCache.get(paramStrength);
                        }
                        else
                        {
                            DHParametersGenerator pGen = new DHParametersGenerator();

                            // Prime generation can be slow and runs while holding the lock, which
                            // blocks callers wanting any uncached strength.
                            pGen.init(strength, certainty, random);

                            // The cached parameters keep this instance's SecureRandom, so later
                            // instances that hit the cache use it as well.
                            param = new DHKeyGenerationParameters(random, pGen.generateParameters());

                            paramsCache.put(paramStrength, param);
                        }
                    }
                }
            }

            engine.init(param);
            // Later calls skip the cache and reuse the engine until initialize is called again.
            this.initialised = true;
        }

        // Each call yields a new pair over the same group parameters.
        AsymmetricCipherKeyPair pair = engine.generateKeyPair();

        DHPublicKeyParameters pub = (DHPublicKeyParameters)pair.getPublic();
        DHPrivateKeyParameters priv = (DHPrivateKeyParameters)pair.getPrivate();

        // The casts assume the engine yields DH key parameters. BCDHPublicKey's and
        // BCDHPrivateKey's constructors from key parameters are package-private, so BC's own "DH"
        // key factory makes them.
        DHParameters dh = pub.getParameters();
        try
        {
            KeyFactory factory = KeyFactory.getInstance("DH", BC);
            return new KeyPair(factory.generatePublic(new DHPublicKeySpec(pub.getY(), dh.getP(), dh.getG())),
                factory.generatePrivate(new DHPrivateKeySpec(priv.getX(), dh.getP(), dh.getG())));
        }
        catch (GeneralSecurityException e)
        {
            // Wraps checked exceptions because KeyPairGenerator.generateKeyPair cannot declare
            // them.
            throw new IllegalStateException(e);
        }
    }
}
