/*
 * Recognises BMP files at a position in a scanned stream and reports their size from the header.
 * detect checks the signature and header fields in the block already read. readFileDetails then
 * reads the first six bytes again at the item's position to set its size.
 */
package cn.tortavan.unzip.rar;

/** BMP carving: "BM", the file size at offset 2, zero reserved words and pixel data inside the file. */
public class BmpFormat extends AbstractArchiveFormat {

    public BmpFormat() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "BMP", "Bitmap images.", "image/bmp"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        // Bytes 2 to 5 hold the total file size.
        long size = readUInt32(block, 2);
        boolean header = block[0] == 'B' && block[1] == 'M' && readUInt32(block, 6) == 0;
        // A 1000-byte file with pixel data at 54 and a 40-byte info header passes; a header field
        // under 12 fails.
        return header && readUInt32(block, 10) < size && readUInt32(block, 14) >= 12 ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        // Only the six bytes up to the end of the size field are needed.
        byte[] data = new byte[6];
        try {
            stream.seek(item.getPosition());
            stream.readFully(data, 0, 6);
            item.setFileSize(readUInt32(data, 2));
        } catch (java.io.IOException e) {
            // unreadable
        }
    }
}
