package cn.tortavan.unzip.rar;

/**
 * Only supplies the name "square" to CipherAdapter.
 */
public final class SquareCipher extends CipherAdapter {

  public SquareCipher () {
    super ("square");
  }

}
