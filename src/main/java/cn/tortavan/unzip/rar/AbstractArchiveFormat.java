/*
 * Shared base for archive formats that scan data blocks. A caller asks an enabled format's detect
 * for a FileType at a block position, then readDetails to size the match, then getFileInfo for a
 * Bundle to show. Each step is a delegation chain whose last link does nothing, so a subclass
 * overrides whichever link it implements. The class also owns one static 64 KiB buffer guarded by
 * a static ReentrantLock, shared by all formats and threads, plus little- and big-endian readers
 * and a byte search.
 */
package cn.tortavan.unzip.rar;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the carving formats: each recognises its files at the start of a block (detect),
 * measures a found file (readFileDetails) and describes it (getFileInfo). The formats were written
 * against three names for each of these steps; the base hands each name on to the next.
 */
public abstract class AbstractArchiveFormat {

    /** Shared work buffer; large enough for any zip name or extra field. */
    public static byte[] buffer = new byte[65536];

    public static final ReentrantLock bufferLock = new ReentrantLock();

    /**
     * Returned directly by getSignatures, so callers see and share the same list.
     */
    public List<FileType> fileTypes = new ArrayList<>();

    /**
     * Reported by isEnabled; formats start enabled.
     */
    public boolean active = true;

    public List<FileType> getSignatures() {
        return fileTypes;
    }

    public boolean isEnabled() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public FileType detect(byte[] block, ReadableStream stream, long position) {
        return detectFormat(block, stream, position);
    }

    public FileType detectFormat(byte[] block, ReadableStream stream, long position) {
        return matchFormat(block, stream, position);
    }

    public FileType matchFormat(byte[] block, ReadableStream stream, long position) {
        // Default: no match.
        return null;
    }

    /** Measures item; extra gets the same size and path. */
    public void readDetails(ReadableStream stream, ArchiveFileBean item, ArchiveFileBean extra) {
        readFileDetails(stream, item);
        extra.setFileSize(item.getFileSize());
        extra.setPath(item.getPath());
    }

    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        readEntryCount(stream, item);
    }

    public void readEntryCount(ReadableStream stream, ArchiveFileBean item) {
        extractMetadata(stream, item);
    }

    /**
     * The default measures nothing, so item keeps whatever size and path it already had.
     */
    public void extractMetadata(ReadableStream stream, ArchiveFileBean item) {
    }

    public Bundle getFileInfo(ReadableStream stream, ArchiveFileBean item) {
        Bundle bundle = new Bundle();
        // Default description: the size alone, under the key "info".
        bundle.putString("info", "File size: " + item.getFileSize() + " bytes");
        return bundle;
    }

    /** Takes the shared buffer for owner's use (a null owner: the calling thread). */
    public static void beginOperation(Object owner) {
        // owner is not passed to the lock; ownership belongs to the calling thread, which may lock
        // again re-entrantly and must call endOperation once for each call here.
        bufferLock.lock();
    }

    public static void endOperation() {
        // Must run on the thread that locked; ReentrantLock throws IllegalMonitorStateException
        // otherwise.
        bufferLock.unlock();
    }

    /** Whether the shared buffer is free for the caller. */
    public static boolean readInfo(Object owner) {
        // Only a check: it takes no lock, so another thread can still lock between this answer and
        // the caller's beginOperation.
        return !bufferLock.isLocked() || bufferLock.isHeldByCurrentThread();
    }

    public static int findString(byte[] data, String text, int start, int end) {
        // ISO-8859-1 maps each char 0–255 to exactly one byte, so text becomes a byte-for-byte
        // pattern.
        return findBytes(data, text.getBytes(StandardCharsets.ISO_8859_1), start, end);
    }

    /** First index in [start, end) where pattern starts and fits before end, or -1. */
    public static int findBytes(byte[] data, byte[] pattern, int start, int end) {
        // end becomes the last start index that still fits the pattern: 10 bytes of data and a
        // 3-byte pattern give end 7, so data[i + k] never passes index 9. An empty pattern matches
        // at max(start, 0) when that is within range.
        end = Math.min(end, data.length) - pattern.length;
        for (int i = Math.max(start, 0); i <= end; i++) {
            int k = 0;
            while (k < pattern.length && data[i + k] == pattern[k]) {
                k++;
            }
            if (k == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    public static int readUInt16(byte[] data, int offset) {
        // Little-endian: bytes 0x34, 0x12 give 0x1234.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    public static long readUInt32(byte[] data, int offset) {
        // Low half first; the long cast keeps values from 0x80000000 up positive.
        return readUInt16(data, offset) | (long) readUInt16(data, offset + 2) << 16;
    }

    public static long readUInt64(byte[] data, int offset) {
        // readUInt32 already returns a long, so the shift by 32 does not wrap.
        return readUInt32(data, offset) | readUInt32(data, offset + 4) << 32;
    }

    public static long readUInt32BE(byte[] data, int offset) {
        // Big-endian: 0x12, 0x34, 0x56, 0x78 give 0x12345678; the first byte is masked with a
        // long, so a top byte of 0x80 or more stays positive.
        return (data[offset] & 0xFFL) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }
}
