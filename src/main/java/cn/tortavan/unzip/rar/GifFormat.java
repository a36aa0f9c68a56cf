/*
 * Measures a GIF by walking its block structure from the header and sets the size only when the
 * trailer is reached; an unknown block byte or a read past the end leaves the size unset.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

/** GIF carving: "GIF87a"/"GIF89a", then image and extension blocks up to the 0x3B trailer. */
public class GifFormat extends AbstractArchiveFormat {

    public GifFormat() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "GIF", "GIF images.", "image/gif"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        String header = new String(block, 0, 6, java.nio.charset.StandardCharsets.ISO_8859_1);
        return header.equals("GIF87a") || header.equals("GIF89a") ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[16];
        try {
            stream.seek(item.getPosition() + 6);
            stream.readFully(data, 0, 7);
            // Byte 4 of the 7-byte screen descriptor holds the global colour table flags.
            skipColorTable(stream, data[4]);
            while (true) {
                stream.readFully(data, 0, 1);
                if (data[0] == 0x3B) {
                    break;
                } else if (data[0] == 0x2C) {
                    stream.readFully(data, 0, 9);
                    // Byte 8 holds the local colour table flags; the byte skipped after the table
                    // is the LZW code size.
                    skipColorTable(stream, data[8]);
                    stream.skip(1);
                } else if (data[0] == 0x21) {
                    stream.skip(1);
                } else {
                    return;
                }
                // Each sub-block starts with its length byte; the loop skips that many bytes and
                // stops after the zero-length terminator.
                for (int size = 1; size > 0; stream.skip(size)) {
                    stream.readFully(data, 0, 1);
                    size = data[0] & 0xFF;
                }
            }
            // The position is just past the 0x3B byte, so the trailer is counted in the size.
            item.setFileSize(stream.position - item.getPosition());
        } catch (IOException e) {
            // cut off: not recoverable
        }
    }

    public static void skipColorTable(ReadableStream stream, byte flags) {
        if ((flags & 0x80) != 0) {
            // A table of 2^(n+1) three-byte entries: flags 0xF7 give n = 7 and 3 << 8 = 768 bytes.
            stream.skip(3L << ((flags & 7) + 1));
        }
    }
}
