/*
 * Converts bytes to a String and a String to a ByteBuffer, either of which may throw IOException,
 * and validates names.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface TextCodec {

   String decode(byte[] buffer)
      throws IOException;

   ByteBuffer toByteBuffer (String text)
      throws IOException;

   boolean isValid (String name);

}
