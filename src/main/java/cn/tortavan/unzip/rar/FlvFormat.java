package cn.tortavan.unzip.rar;

import java.io.IOException;

/** FLV carving: "FLV" header, then audio, video and script tags while they follow one another. */
public class FlvFormat extends AbstractArchiveFormat {

    public FlvFormat() {
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "FLV", "Flash videos.", "video/x-flv"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        return findString(block, "FLV\u0001", 0, 4) == 0 && readUInt32BE(block, 5) == 9 ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[11];
        long position = item.getPosition() + 9 + 4;
        try {
            while (true) {
                stream.seek(position);
                if (stream.read(data, 0, 11) < 11 || data[0] != 8 && data[0] != 9 && data[0] != 18) {
                    break;
                }
                long end = position + 11 + (readUInt32BE(data, 0) & 0xFFFFFF) + 4;
                if (end > stream.length()) {
                    break;
                }
                position = end;
            }
        } catch (IOException e) {
            // ends the walk
        }
        item.setFileSize(position - item.getPosition());
    }
}
