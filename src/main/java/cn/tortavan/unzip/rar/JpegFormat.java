/*
 * detect flags blocks that start with the SOI signature. readFileDetails then hops over marker
 * segments by their lengths, scans the entropy-coded data after each start-of-scan with
 * findMarker, and stops at EOI to set the size. The static lastEnd links the two across all
 * instances, so resetState must run before each scan.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

/** JPEG carving: a file starts with FF D8 FF and ends at the EOI marker after its last scan. */
public class JpegFormat extends AbstractArchiveFormat {

    /** End of the last JPEG found in this scan; blocks inside it (previews, thumbnails) are not reported again. */
    public static long lastEnd = 0;

    public JpegFormat() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "JPG", "JPEG images.", "image/jpeg"));
    }

    public static void resetState() {
        lastEnd = 0;
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        boolean soi = block[0] == (byte) 0xFF && block[1] == (byte) 0xD8 && block[2] == (byte) 0xFF;
        return soi && position >= lastEnd ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[4096];
        long position = item.getPosition() + 2;
        try {
            while (true) {
                stream.seek(position);
                // A short read or a first byte other than FF ends the walk with no size set and no
                // lastEnd update.
                if (stream.read(data, 0, 4) < 2 || data[0] != (byte) 0xFF) {
                    return;
                }
                int marker = data[1] & 0xFF;
                if (marker == 0xD9) {
                    break;
                }
                // The big-endian segment length counts its own two bytes but not the marker, hence
                // the added 2: an APP0 at 1002 with length 16 puts the next marker at 1020.
                position += 2 + ((data[2] & 0xFF) << 8 | (data[3] & 0xFF));
                if (marker == 0xDA) {
                    position = findMarker(stream, position, data);
                }
            }
        } catch (IOException e) {
            return;
        }
        item.setFileSize(position + 2 - item.getPosition());
        lastEnd = position + 2;
    }

    /** Position of the first marker after entropy-coded data (stuffed zeros, fill bytes and restarts excepted). */
    public static long findMarker(ReadableStream stream, long position, byte[] data) throws IOException {
        while (true) {
            stream.seek(position);
            int count = stream.read(data, 0, data.length);
            if (count < 2) {
                throw new IOException("no end marker");
            }
            for (int i = 0; i < count - 1; i++) {
                int next = data[i + 1] & 0xFF;
                if (data[i] == (byte) 0xFF && next != 0 && next != 0xFF && (next < 0xD0 || next > 0xD7)) {
                    return position + i;
                }
            }
            // Stepping back one byte keeps an FF at the end of one read paired with the first byte
            // of the next read.
            position += count - 1;
        }
    }
}
