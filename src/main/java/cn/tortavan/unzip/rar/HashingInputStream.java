/*
 * Passes reads through to a wrapped stream while feeding every byte they return into a Digest, so
 * the digest covers exactly what the caller has read.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.Digest;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HashingInputStream extends FilterInputStream {
    public Digest digest;

    public HashingInputStream(InputStream input, Digest digest) {
        super(input);
        this.digest = digest;
    }

    public Digest getDigest() {
        return digest;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        int i = this.in.read();
        // A value of -1 marks the end of the stream and is not hashed.
        if (i >= 0) {
            digest.update((byte) i);
        }
        return i;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buf, int off, int len) throws IOException {
        int n = this.in.read(buf, off, len);
        // Only the n bytes actually read are hashed; an n of -1 or 0 leaves the digest unchanged.
        if (n > 0) {
            digest.update(buf, off, n);
        }
        return n;
    }
}
