package cn.tortavan.unzip.rar;

/**
 * A key generator for the Poly1305 MAC algorithm.
 * <p>
 * When configured, the key size is always set to 256 bits.
 * <p>
 * The 'r' portion of the generated key is clamped as a Poly1305 key
 * should always be.
 *
 */
public class Poly1305KeyGenerator
    extends RandomBytes
{

    public static final byte CLEAR_MASK  = (byte) 0xfc;
    public static final byte CLAMP_MASK  = 0x0f;


    /**
     * Check if a supplied key is a valid Poly1305 key (i.e. that is adheres 
     * to all required criteria.
     * @param key The key to check.
     * @throws IllegalArgumentException If the Poly1305 key is invalid.
     */
    public static void checkKey(byte[] key)
    {
        // Only bytes 3 to 15 are checked; bytes 16 to 31 pass unchecked.
        if(key.length != 32)
        {
            throw new IllegalArgumentException("Poly1305 key must be 256 bits.");
        }
        
        // These bytes may use only their low four bits.
        checkClampByte(key[3], CLAMP_MASK);
        checkClampByte(key[7], CLAMP_MASK);
        checkClampByte(key[11], CLAMP_MASK);
        checkClampByte(key[15], CLAMP_MASK);
        
        // These bytes must have their low two bits clear.
        checkClampByte(key[4], CLEAR_MASK);
        checkClampByte(key[8], CLEAR_MASK);
        checkClampByte(key[12], CLEAR_MASK);
    }
    
    
    public static void checkClampByte(byte value, byte mask)
    {
        // ~mask gives the forbidden bits. For example, 0x1f & ~0x0f = 0x10, which is rejected.
        if((value & (byte) ~mask) != 0)
        {
            throw new IllegalArgumentException("Invalid format for r portion "
                + "of Poly1305 key.");
        }
    }
    

    /**
     * Clamp the 'r' portion of a supplied key. This is done to the 'r' part of
     * the key, as required by the Poly1305 specification.
     * @param key The key to clamp.
     */
    public static void clampKey(byte[] key)
    {
        if(key.length != 32)
        {
            throw new IllegalArgumentException("Poly1305 key must be 256 bits.");
        }
        
        // Changes the caller's array in place.
        key[3] &= CLAMP_MASK;
        key[7] &= CLAMP_MASK;
        key[11] &= CLAMP_MASK;
        key[15] &= CLAMP_MASK;
        
        key[4] &= CLEAR_MASK;
        key[8] &= CLEAR_MASK;
        key[12] &= CLEAR_MASK;
    }
    
    
    @Override
    public byte[] nextRandomBytes()
    {
        byte[] key = super.nextRandomBytes();
        // Every generated key is clamped, so checkKey accepts it.
        clampKey(key);
        return key;
    }

    
    @Override
    public void configure(RandomConfig param)
    {
        // The requested size is ignored and always replaced by 256; only the random source is
        // kept.
        super.configure(new RandomConfig(param.getRandom(), 256));
    }

}
