/*
 * Detection needs "RIFF" at offset 0 and a known form type at offset 8. readFileDetails then sets
 * the size to the 8 header bytes plus the chunk size, read as a 32-bit value at offset 4.
 */
package cn.tortavan.unzip.rar;

/** RIFF carving (WAV sound, AVI video): "RIFF", the chunk size, then the form type. */
public class RiffFormat extends AbstractArchiveFormat {

    public RiffFormat() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "WAV", "Wave sounds.", "audio/wav"));
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "AVI", "AVI videos.", "video/avi"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        if (findString(block, "RIFF", 0, 4) != 0) {
            return null;
        }
        return findString(block, "WAVE", 8, 12) == 8 ? fileTypes.get(0) : findString(block, "AVI ", 8, 12) == 8 ? fileTypes.get(1) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[8];
        try {
            stream.seek(item.getPosition());
            stream.readFully(data, 0, 8);
            // A chunk size of 1000 gives a file size of 1008. When the read fails, the item's size
            // is left unchanged.
            item.setFileSize(8 + readUInt32(data, 4));
        } catch (java.io.IOException e) {
            // unreadable
        }
    }
}
