/*
 * Adapts a GNU Crypto IMac to the JCA MacSpi interface: the subclass picks the algorithm name, and
 * each engine call passes straight to the one IMac instance created for it.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.mac.IMac;
import gnu.crypto.mac.MacFactory;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.MacSpi;

/**
 * A MacSpi over the GNU Crypto MAC its subclass names, keyed with the key's encoded bytes.
 */
public abstract class HmacBase extends MacSpi {
    private final IMac mac;

    protected HmacBase(String name) {
        mac = MacFactory.getInstance(name);
    }

    @Override
    protected int engineGetMacLength() {
        return mac.macSize();
    }

    @Override
    protected void engineInit(Key key, AlgorithmParameterSpec params) throws InvalidKeyException {
        Map<String, Object> attributes = new HashMap<>();
        // The key's encoded bytes become the key material; params is not read.
        attributes.put(IMac.MAC_KEY_MATERIAL, key.getEncoded());
        mac.init(attributes);
    }

    @Override
    protected void engineUpdate(byte input) {
        mac.update(input);
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {
        mac.update(input, offset, len);
    }

    @Override
    protected byte[] engineDoFinal() {
        // Returns the MAC over the bytes given to update.
        return mac.digest();
    }

    @Override
    protected void engineReset() {
        mac.reset();
    }
}
