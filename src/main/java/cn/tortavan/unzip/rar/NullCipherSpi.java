package cn.tortavan.unzip.rar;

/**
 * Passes the name "null" to NullCipherBase.
 */
public final class NullCipherSpi extends NullCipherBase {

  public NullCipherSpi() {
    super("null");
  }
}
