package cn.tortavan.unzip.rar;

import gnu.crypto.mac.IMac;
import gnu.crypto.mac.MacFactory;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * CRAM-MD5 (RFC 2195) helpers: the server's challenge and the HMAC-MD5 digest that answers it.
 */
public class CramMd5Utils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] createChallenge() {
        String id = "<" + (RANDOM.nextLong() & Long.MAX_VALUE) + "." + System.currentTimeMillis() + "@localhost>";
        return id.getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] computeDigest(char[] password, byte[] challenge) throws InvalidKeyException {
        IMac mac = MacFactory.getInstance("hmac-md5");
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(IMac.MAC_KEY_MATERIAL, new String(password).getBytes(StandardCharsets.UTF_8));
        mac.init(attributes);
        mac.update(challenge, 0, challenge.length);
        return mac.digest();
    }
}
