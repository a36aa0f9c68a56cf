package cn.tortavan.unzip.rar;

/** 7-Zip carving: the 32-byte signature header tells where the next (last) header lies and how long it is. */
public class SevenZipFormat extends AbstractArchiveFormat {

    public SevenZipFormat() {
        fileTypes.add(new FileType(this, 4, true, false, 0, true, R.drawable.ic_def, "7Z", "7-Zip archives.", "application/x-7z-compressed"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        return findString(block, "7z\u00BC\u00AF\u0027\u001C", 0, 6) == 0 ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[32];
        try {
            stream.seek(item.getPosition());
            stream.readFully(data, 0, 32);
            long size = 32 + readUInt64(data, 12) + readUInt64(data, 20);
            if (size > 32 && item.getPosition() + size <= stream.length()) {
                item.setFileSize(size);
            }
        } catch (java.io.IOException e) {
            // unreadable
        }
    }
}
