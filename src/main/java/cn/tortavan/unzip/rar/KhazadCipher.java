package cn.tortavan.unzip.rar;

/**
 * Only supplies the name "khazad"; all behaviour comes from NullCipherBase.
 */
public final class KhazadCipher extends NullCipherBase {
    public KhazadCipher() {
        super("khazad");
    }
}
