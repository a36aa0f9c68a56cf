/*
 * Fixes the name passed to CipherAdapter to "null"; takes no arguments.
 */
package cn.tortavan.unzip.rar;

/**
 * Passes the name "null" to CipherAdapter.
 */
public final class NullCipherSpi extends CipherAdapter {

  public NullCipherSpi() {
    super("null");
  }
}
