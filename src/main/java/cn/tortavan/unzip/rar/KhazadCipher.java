package cn.tortavan.unzip.rar;

/**
 * Only supplies the name "khazad"; all behaviour comes from CipherAdapter.
 */
public final class KhazadCipher extends CipherAdapter {
    public KhazadCipher() {
        super("khazad");
    }
}
