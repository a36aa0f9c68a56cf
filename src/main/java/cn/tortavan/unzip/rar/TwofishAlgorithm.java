package cn.tortavan.unzip.rar;

/**
 * Passes the name twofish to CipherAdapter and adds no behaviour.
 */
public final class TwofishAlgorithm extends CipherAdapter {
    public TwofishAlgorithm() {
        super("twofish");
    }
}
