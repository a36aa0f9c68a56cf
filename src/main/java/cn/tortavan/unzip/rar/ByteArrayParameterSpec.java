package cn.tortavan.unzip.rar;

import java.security.spec.AlgorithmParameterSpec;

/**
 * <p>The byte array version of the parameter bridge {@link AlgorithmParameterSpec}.</p>
 */
public class ByteArrayParameterSpec implements AlgorithmParameterSpec
{
  public byte[] bytes;

  /**
   * Create a new byte array version of the parameter bridge {@link AlgorithmParameterSpec}.
   *
   * @param bytes the byte array containing the value to carry in the parameter
   *            bridge instance.
   */
  public ByteArrayParameterSpec(byte[] bytes)
  {
    // The array is kept by reference, not copied, so later changes by the caller show through
    // getBytes.
    this.bytes = bytes;
  }

  /**
   * @return return the bytes being carried as the parameters' value.
   */
  public byte[] getBytes()
  {
    return bytes;
  }
}
