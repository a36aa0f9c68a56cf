/*
 * Recognises an Ogg stream by its first page and measures its length by walking page headers until
 * one carries the end-of-stream flag. detect only looks at the first block, and readFileDetails
 * does the walk from the item's position, storing the total size on the item.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

/** Ogg carving: "OggS" pages in a row up to the page that ends the stream. */
public class OggFormat extends AbstractArchiveFormat {

    public OggFormat() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "OGG", "Ogg media.", "audio/ogg"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        // a first page: the beginning-of-stream flag
        return findString(block, "OggS", 0, 4) == 0 && (block[5] & 2) != 0 ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        // 27 header bytes plus room for the largest segment table, since the segment count is one
        // byte and so at most 255.
        byte[] data = new byte[27 + 255];
        long position = item.getPosition();
        try {
            while (true) {
                stream.seek(position);
                stream.readFully(data, 0, 27);
                // A missing capture pattern or a read failure returns without setting the size.
                if (findString(data, "OggS", 0, 4) != 0) {
                    return;
                }
                int segments = data[26] & 0xFF;
                stream.readFully(data, 27, segments);
                // Example: 3 segments of 255, 255 and 10 bytes advance by 27 + 3 + 520 = 550 to
                // the next page.
                position += 27 + segments;
                for (int i = 0; i < segments; i++) {
                    position += data[27 + i] & 0xFF;
                }
                if ((data[5] & 4) != 0) {
                    break;
                }
            }
        } catch (IOException e) {
            return;
        }
        item.setFileSize(position - item.getPosition());
    }
}
