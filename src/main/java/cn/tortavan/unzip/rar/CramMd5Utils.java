/*
 * Builds both sides of a CRAM-MD5 exchange: createChallenge makes a unique message-id style
 * string, and computeDigest keys HMAC-MD5 with the password to sign that challenge.
 */
package cn.tortavan.unzip.rar;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * CRAM-MD5 (RFC 2195) helpers: the server's challenge and the HMAC-MD5 digest that answers it.
 */
public class CramMd5Utils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] createChallenge() {
        // The mask clears the sign bit, so the random part is never negative; the result has the
        // form "<random.millis@localhost>".
        String id = "<" + (RANDOM.nextLong() & Long.MAX_VALUE) + "." + System.currentTimeMillis() + "@localhost>";
        return id.getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] computeDigest(char[] password, byte[] challenge) throws InvalidKeyException {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(new String(password).getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            // Returns the raw 16-byte MAC; any hex encoding for sending is left to the caller.
            return mac.doFinal(challenge);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
