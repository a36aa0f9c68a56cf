package cn.tortavan.unzip.rar;

import java.io.IOException;

/** RAR (1.5 to 4.x) carving: the marker block, then blocks (header size plus added data size) up to the end-of-archive block. */
public class RarFormat extends AbstractArchiveFormat {

    public RarFormat() {
        fileTypes.add(new FileType(this, 4, true, false, 0, true, R.drawable.ic_def, "RAR", "RAR archives.", "application/x-rar-compressed"));
    }

    @Override
    public FileType detect(byte[] block, ReadableStream stream, long position) {
        return findString(block, "Rar!\u001A\u0007\u0000", 0, 7) == 0 ? fileTypes.get(0) : null;
    }

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        byte[] data = new byte[11];
        long position = item.getPosition() + 7;
        try {
            while (true) {
                stream.seek(position);
                // the end-of-archive block may be the last 7 bytes of the source
                if (stream.read(data, 0, 11) < 7) {
                    return;
                }
                int type = data[2] & 0xFF;
                long size = readUInt16(data, 5);
                if (type < 0x72 || type > 0x7B || size < 7) {
                    return;
                }
                if ((readUInt16(data, 3) & 0x8000) != 0) {
                    size += readUInt32(data, 7);
                }
                position += size;
                if (type == 0x7B) {
                    break;
                }
            }
        } catch (IOException e) {
            return;
        }
        item.setFileSize(position - item.getPosition());
    }
}
