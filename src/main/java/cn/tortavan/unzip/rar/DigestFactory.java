package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SHA512tDigest;

/**
 * Each call returns a new instance, so callers never share digest state.
 */
public final class DigestFactory {
    public static Digest createDigest512() {
        return new SHA3Digest(512);
    }

    public static Digest createDigestVariantA() {
        return new MD5Digest();
    }

    public static Digest createDigestVariantB() {
        return new SHA1Digest();
    }

    public static Digest createDigestVariantD() {
        return new SHA256Digest();
    }

    public static Digest createDigest224() {
        return new SHA3Digest(224);
    }

    public static Digest createDigestVariantC() {
        return new SHA224Digest();
    }

    public static Digest createDigestVariantF() {
        return new SHA512Digest();
    }

    public static Digest createDigest384() {
        return new SHA3Digest(384);
    }

    public static Digest createDigest256() {
        return new SHA3Digest(256);
    }

    public static Digest createDigestVariantE() {
        return new SHA384Digest();
    }

    /**
     * Both G variants use one class and differ only by the 256 or 224 argument.
     */
    public static Digest createDigestVariantG256() {
        return new SHA512tDigest(256);
    }

    public static Digest createDigestVariantG224() {
        return new SHA512tDigest(224);
    }
}
