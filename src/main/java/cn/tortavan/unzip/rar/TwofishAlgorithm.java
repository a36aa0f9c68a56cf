package cn.tortavan.unzip.rar;

/**
 * Passes the name twofish to NullCipherBase and adds no behaviour.
 */
public final class TwofishAlgorithm extends NullCipherBase {
    public TwofishAlgorithm() {
        super("twofish");
    }
}
