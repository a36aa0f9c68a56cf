/*
 * Tracks its own position and size and touches the source only inside read. open fixes the size,
 * and before open the size is 0, so read returns -1. seek, skip and rewind only move the position,
 * with no range check. read clamps each request to the bytes left, then either seeks the file or
 * asks the root helper for that range.
 */
package cn.tortavan.unzip.rar;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A seekable read-only source for the scan: a file or device read directly, or, with mode "root",
 * a raw device read through the root helper (RootShell).
 */
public class ReadableStream {

    public final String path;
    public final String mode;
    public RandomAccessFile file;
    public long position;
    public long size;

    public ReadableStream(String path, String mode) {
        this.path = path;
        this.mode = mode;
    }

    public void open() throws IOException {
        if ("root".equals(mode)) {
            try {
                RootShell.installAndStart(ScanController.getInstance());
                RootShell.openFile(path);
                size = RootShell.getSize();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        } else {
            file = new RandomAccessFile(path, "r");
            size = file.length();
        }
        position = 0;
    }

    public long length() {
        return size;
    }

    public void seek(long position) {
        this.position = position;
    }

    public void skip(long count) {
        position += count;
    }

    public void rewind(int count) {
        position -= count;
    }

    /** Reads up to length bytes at the current position; -1 at the end. */
    public int read(byte[] data, int offset, int length) throws IOException {
        // Example: size 100, position 95, length 11 gives count 5. At position 100 or beyond,
        // count is 0 or less, and -1 comes back without touching the source.
        int count = (int) Math.min(length, size - position);
        if (count <= 0) {
            return -1;
        }
        if (file != null) {
            file.seek(position);
            // RandomAccessFile.read may return fewer bytes than asked, so the position advances
            // only by what it reports.
            count = file.read(data, offset, count);
        } else {
            // The root path counts all requested bytes as read.
            RootShell.readBytes(position, data, offset, count);
        }
        position += count;
        return count;
    }

    public void readFully(byte[] data, int offset, int length) throws IOException {
        while (length > 0) {
            int count = read(data, offset, length);
            if (count < 0) {
                throw new EOFException();
            }
            offset += count;
            length -= count;
        }
    }

    public void close() throws IOException {
        if (file != null) {
            file.close();
        }
    }
}
