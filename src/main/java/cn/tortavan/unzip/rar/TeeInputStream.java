/*
 * Input stream that copies every byte it reads from the wrapped input into a second output stream,
 * so the reader and the sink see the same data. Closing closes both streams, input first.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeeInputStream extends InputStream {

    public final InputStream input;

    public final OutputStream output;

    public TeeInputStream(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    @Override
    public void close() throws IOException {
        input.close();
        output.close();
    }

    @Override
    public int read() throws IOException {
        int n = input.read();
        // -1 marks the end of the stream and is not written to the output.
        if (n >= 0) {
            output.write(n);
        }
        return n;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Goes through the three-argument read so that copying happens in one place.
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = input.read(b, off, len);
        // Only the n bytes actually read are copied, and a return of 0 or -1 writes nothing.
        if (n > 0) {
            output.write(b, off, n);
        }
        return n;
    }

}
