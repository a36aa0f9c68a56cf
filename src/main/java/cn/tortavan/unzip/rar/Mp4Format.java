/*
 * detect recognizes ISO base media files by their ftyp box and picks MP4, 3GP or MOV from the
 * brand. readFileDetails then hops from box to box by their declared sizes, and the file ends
 * where that walk stops.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

/** MP4/3GP/MOV carving: "ftyp" at offset 4, then top-level boxes (size, type) while the types read as text. */
public class Mp4Format extends AbstractArchiveFormat {

    public Mp4Format() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "MP4", "MPEG-4 videos.", "video/mp4"));
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "3GP", "3GPP videos.", "video/3gpp"));
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "MOV", "QuickTime videos.", "video/quicktime"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        if (findString(block, "ftyp", 4, 8) != 4) {
            return null;
        }
        String brand = new String(block, 8, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        // Brands starting with 3g map to 3GP, exactly qt plus two spaces maps to MOV, and anything
        // else maps to MP4.
        return fileTypes.get(brand.startsWith("3g") ? 1 : brand.equals("qt  ") ? 2 : 0);
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[16];
        long position = item.getPosition();
        try {
            while (true) {
                stream.seek(position);
                if (stream.read(data, 0, 16) < 8 || !isBoxType(data)) {
                    break;
                }
                long size = readUInt32BE(data, 0);
                if (size == 1) {
                    // A size of 1 means the real 64-bit size follows the type, in bytes 8 to 15.
                    size = readUInt32BE(data, 8) << 32 | readUInt32BE(data, 12);
                }
                // Sizes below 8 (0 included) and boxes running past the stream end stop the walk,
                // so a truncated final box is left out. For example, boxes of 24 and 1000 bytes
                // that lie inside the stream give a size of 1024.
                if (size < 8 || position + size > stream.length()) {
                    break;
                }
                position += size;
            }
        } catch (IOException e) {
            // ends the walk
        }
        item.setFileSize(position - item.getPosition());
    }

    public static boolean isBoxType(byte[] data) {
        for (int i = 4; i < 8; i++) {
            if (data[i] < 'a' && data[i] != ' ' && (data[i] < 'A' || data[i] > 'Z') || data[i] > 'z') {
                return false;
            }
        }
        return true;
    }
}
