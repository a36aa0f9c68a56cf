/*
 * Wraps a JCE Mac chosen by algorithm name, optionally from a named provider, and turns its
 * checked exceptions into RuntimeException. init must be called with a key before any update or
 * compute. Data can be fed in pieces through update and updateRange and then closed with finish,
 * or it can be given whole to compute.
 */
package cn.tortavan.unzip.rar;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacCalculator implements MacFunction {

    public Mac mac;
    public String algorithm;
    /**
     * Read once from the Mac at construction, in bytes.
     */
    public int macSize;
    

    public MacCalculator(String algorithm) {
    	this.algorithm = algorithm;
        try {
       		mac = Mac.getInstance(algorithm);
           	macSize = mac.getMacLength();
    	} catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
    	}
    }

    public MacCalculator(String algorithm, String providerName) {
    	this.algorithm = algorithm;
    	try {
    		mac = Mac.getInstance(algorithm, providerName);
        	macSize = mac.getMacLength();
    	} catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
    	} catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
    	}
    }
    
    @Override
    public void init(byte[] key) {
    	try {
    		// The key bytes are tagged with the same algorithm name used to get the Mac, and a key
    		// the Mac rejects surfaces as RuntimeException.
    		mac.init(new SecretKeySpec(key, algorithm));
    	} catch (InvalidKeyException e) {
            throw new RuntimeException(e);
    	}
    }

    @Override
    public byte[] compute(byte[] data) {
    	// doFinal also resets the Mac, so the same key can MAC the next message without another
    	// init; bytes passed earlier through update are included in this result.
    	return mac.doFinal(data);
    }

	@Override
	public int getMacSize() {
		return macSize;
	}

	public byte[] finish() {
		return mac.doFinal();
	}

	public void updateRange(byte[] b, int off, int len) {
    	try {
    		mac.update(b, off, len);
    	} catch (IllegalStateException e) {
            throw new RuntimeException(e);
    	}
	}

	public void update(byte[] input) {
    	try {
    		mac.update(input);
    	} catch (IllegalStateException e) {
            throw new RuntimeException(e);
    	}
	}

	
}
