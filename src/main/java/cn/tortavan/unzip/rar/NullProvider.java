package cn.tortavan.unzip.rar;

/**
 * Passes the name "null" to NullCipherBase.
 */
public final class NullProvider extends NullCipherBase {

  public NullProvider() {
    super("null");
  }
}
