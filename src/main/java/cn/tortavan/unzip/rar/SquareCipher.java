package cn.tortavan.unzip.rar;

/**
 * Only supplies the name "square" to NullCipherBase.
 */
public final class SquareCipher extends NullCipherBase {

  public SquareCipher () {
    super ("square");
  }

}
