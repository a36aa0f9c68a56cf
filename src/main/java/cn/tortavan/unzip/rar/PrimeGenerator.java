package cn.tortavan.unzip.rar;

import gnu.crypto.hash.Sha160;
import gnu.crypto.util.PRNG;
import gnu.crypto.util.Prime;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Builds a 160-bit prime q, a prime p of bit length `length` with q dividing p - 1, and g; results
 * are ordered by the index constants above.
 */
public class PrimeGenerator {
	// Indices into the array returned by generateParameters()
	public static final int SEED_INDEX = 0;
	public static final int COUNTER_INDEX = 1;
	public static final int Q_INDEX = 2;
	public static final int P_INDEX = 3;
	public static final int COFACTOR_INDEX = 4;
	public static final int G_INDEX = 5;

	public final static BigInteger TWO_BIG = new BigInteger("2");
	public final static BigInteger TWO_POW_160 = TWO_BIG.pow(160);
	
	public Sha160 digest;
	public int length;
	public SecureRandom random;
	
	public PrimeGenerator(int length, SecureRandom random) {
		// resetState sets random to null, so it must run before random is assigned. A null source
		// falls back to PRNG.
		resetState();
		this.length = length;
		this.random = random;
	}

	private final void resetState() {
		digest = new Sha160();
		random = null;
	}
	
	/**
	 * Generates a 160-bit prime q, a prime p of the given bit length with q dividing p - 1,
	 * and g = h^((p - 1) / q) mod p for the first h >= 2 that gives g != 1.
	 */
	public BigInteger[] generateParameters() {
		byte[] seed = new byte[SHA1_BYTES];
		// For length 1024: m = 1023, u = 63, v = 6, w = 7, so each candidate uses seven 160-bit
		// hashes, the last cut to 63 bits.
		int m = length - 1;
        int u = m % 160;
        int v = (m - u) / 160;
        int w = v + 1;
        BigInteger[] V = new BigInteger[w];
        
        for(;;) {
        	nextRandomBytes(seed);
        	
        	BigInteger s = new BigInteger(1, seed);
        	
        	// Setting bits 159 and 0 makes the seed N always 160 bits long and odd.
        	BigInteger N = s.setBit(SHA1_BYTES * 8 - 1).setBit(0);
        	
            BigInteger M = N.add(BigInteger.ONE).mod(TWO_POW_160);
            
            byte[] U;
            // digest is a shared field; the lock keeps each update/digest pair from mixing with
            // another thread's input.
            synchronized(digest) {
            	U = N.toByteArray();
            	digest.update(U, 0, U.length);
            	U = digest.digest();
            	
            	byte[] U2 = M.toByteArray();
            	digest.update(U2, 0, U2.length);
            	U2 = digest.digest();
            	
            	for (int i = 0; i < U.length; i++) {
                    U[i] ^= U2[i];
                }
            }

            BigInteger q = new BigInteger(1, U);
            q = q.setBit(SHA1_BYTES * 8 - 1).setBit(0);	
            
            if (Prime.isProbablePrime(q)) {
                int offset = 2;

                // At most 4096 candidates per seed; after that a new seed is drawn, so the method
                // returns only on success.
                for (int j = 0; j < 4096; ++j) {
                	BigInteger W;
                	
                	// Candidate j hashes N + offset + k for k = 0..v, with offset = 2 + j*w; for w
                	// = 7 the offsets are 2, 9, 16.
                	BigInteger NN = N.add(BigInteger.valueOf(offset & 0xFFFFFFFFL));
                	synchronized(digest) {
	                	for (int k = 0; k <= v; ++k) {
	                		BigInteger bigK = BigInteger.valueOf(k & 0xFFFFFFFFL);
	                		BigInteger NNK = NN.add(bigK).mod(TWO_POW_160);
	                        byte[] NNKdata = NNK.toByteArray();
	                        digest.update(NNKdata, 0, NNKdata.length);
	                        V[k] = new BigInteger(1, digest.digest());
	                    }
                	}
                	
                	W = V[0];
                	for (int i = 1; i < v; ++i) {
                		W = W.add(V[i].multiply(TWO_BIG.pow(160 * i)));
                	}
                	W = W.add(V[v].mod(TWO_BIG.pow(u)).multiply(TWO_BIG.pow(160 * v)));
                	W = W.add(TWO_BIG.pow(m));
                	
                	BigInteger X = W.mod(TWO_BIG.multiply(q));
                	// p = W - X + 1 with X = W mod 2q, so p ≡ 1 (mod 2q). q divides p - 1, and p
                	// is odd.
                	BigInteger p =  W.subtract(X.subtract(BigInteger.ONE));
                	
                	// Subtracting X can push p below 2^m, which would make it one bit short.
                	if (p.compareTo(TWO_BIG.pow(m)) >= 0 && Prime.isProbablePrime(p)) {
                		BigInteger h = TWO_BIG;
                		BigInteger g = TWO_BIG;
                        BigInteger a = (p.subtract(BigInteger.ONE)).divide(q);
                        
                        while (h.compareTo(p.subtract(BigInteger.ONE)) < 0) {
                            g = h.modPow(a, p);
                            if (!g.equals(BigInteger.ONE)) {
                                break;
                            }
                            h = h.add(BigInteger.ONE);
                        }
                        
                        return new BigInteger[] { N, BigInteger.valueOf(j),	q, p, a, g };
                	}

                	offset += w;
                }
            }
        }
	}
	
	public final void nextRandomBytes(byte[] pBytes) {
		if (random != null)
			random.nextBytes(pBytes);
		else
			PRNG.nextBytes(pBytes);
	}

	private final static int SHA1_BYTES = 20;
}
