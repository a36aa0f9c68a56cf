package cn.tortavan.unzip.rar;

/**
 * Each call returns a new instance, so callers never share digest state.
 */
public final class DigestFactory {
    public static ResultValue createDigest512() {
        return new SizedDigest(512);
    }

    public static ResultValue createDigestVariantA() {
        return new DigestVariantA();
    }

    public static ResultValue createDigestVariantB() {
        return new DigestVariantB();
    }

    public static ResultValue createDigestVariantD() {
        return new DigestVariantD();
    }

    public static ResultValue createDigest224() {
        return new SizedDigest(224);
    }

    public static ResultValue createDigestVariantC() {
        return new DigestVariantC();
    }

    public static ResultValue createDigestVariantF() {
        return new DigestVariantF();
    }

    public static ResultValue createDigest384() {
        return new SizedDigest(384);
    }

    public static ResultValue createDigest256() {
        return new SizedDigest(256);
    }

    public static ResultValue createDigestVariantE() {
        return new DigestVariantE();
    }

    /**
     * Both G variants use one class and differ only by the 256 or 224 argument.
     */
    public static ResultValue createDigestVariantG256() {
        return new DigestVariantG(256);
    }

    public static ResultValue createDigestVariantG224() {
        return new DigestVariantG(224);
    }
}
