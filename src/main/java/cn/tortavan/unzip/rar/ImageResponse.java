/*
 * A fetched image body: its input stream, and close() to release it.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.io.InputStream;

public interface ImageResponse {
    InputStream getInputStream() throws IOException;

    void close() throws IOException;
}
