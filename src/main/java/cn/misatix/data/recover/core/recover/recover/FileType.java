package cn.misatix.data.recover.core.recover.recover;

import java.io.IOException;

import cn.tortavan.unzip.rar.AbstractArchiveFormat;
import cn.tortavan.unzip.rar.ArchiveFileBean;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.ReadableStream;

/** Holds the PNG and TIFF carving formats. */
public class FileType {

    /** PNG carving: the 8-byte signature, then chunks (length, type, data, CRC) up to IEND. */
    public static class FileTypePng extends AbstractArchiveFormat {

        public FileTypePng() {
            fileTypes.add(new cn.tortavan.unzip.rar.FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "PNG", "PNG images.", "image/png"));
        }

        @Override
        public cn.tortavan.unzip.rar.FileType detect(byte[] block, ReadableStream stream, long position) {
            return findString(block, "\u0089PNG\r\n\u001A\n", 0, 8) == 0 ? fileTypes.get(0) : null;
        }

        @Override
        public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
            byte[] data = new byte[8];
            long position = item.getPosition() + 8;
            try {
                while (true) {
                    stream.seek(position);
                    stream.readFully(data, 0, 8);
                    position += 12 + readUInt32BE(data, 0);
                    if (findString(data, "IEND", 4, 8) == 4) {
                        break;
                    }
                    if (position > stream.length()) {
                        return;
                    }
                }
            } catch (IOException e) {
                return;
            }
            item.setFileSize(position - item.getPosition());
        }
    }

    /**
     * TIFF carving: "II*\0" or "MM\0*"; the file ends where the furthest of its directories, their
     * values and its strips or tiles ends.
     */
    public static class FileTypeTiff extends AbstractArchiveFormat {

        public FileTypeTiff() {
            fileTypes.add(new cn.tortavan.unzip.rar.FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "TIFF", "TIFF images.", "image/tiff"));
        }

        @Override
        public cn.tortavan.unzip.rar.FileType detect(byte[] block, ReadableStream stream, long position) {
            boolean header = findString(block, "II*\u0000", 0, 4) == 0 || findString(block, "MM\u0000*", 0, 4) == 0;
            return header ? fileTypes.get(0) : null;
        }

        @Override
        public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
            long base = item.getPosition();
            byte[] data = new byte[12];
            try {
                stream.seek(base);
                stream.readFully(data, 0, 8);
                boolean big = data[0] == 'M';
                long end = 8;
                long directory = read(data, 4, 4, big);
                for (int count = 0; directory >= 8 && directory < stream.length() - base && count < 64; count++) {
                    stream.seek(base + directory);
                    stream.readFully(data, 0, 2);
                    int entries = (int) read(data, 0, 2, big);
                    long[][] parts = new long[4][];
                    for (int i = 0; i < entries; i++) {
                        stream.seek(base + directory + 2 + 12L * i);
                        stream.readFully(data, 0, 12);
                        int tag = (int) read(data, 0, 2, big);
                        int part = tag == 273 ? 0 : tag == 279 ? 1 : tag == 324 ? 2 : tag == 325 ? 3 : -1;
                        if (part >= 0) {
                            parts[part] = readValues(stream, base, data, big);
                        }
                        end = Math.max(end, valueEnd(data, big));
                    }
                    for (int p = 0; p < 4; p += 2) {
                        for (int i = 0; parts[p] != null && parts[p + 1] != null && i < Math.min(parts[p].length, parts[p + 1].length); i++) {
                            end = Math.max(end, parts[p][i] + parts[p + 1][i]);
                        }
                    }
                    end = Math.max(end, directory + 2 + 12L * entries + 4);
                    stream.seek(base + directory + 2 + 12L * entries);
                    stream.readFully(data, 0, 4);
                    directory = read(data, 0, 4, big);
                }
                if (base + end <= stream.length()) {
                    item.setFileSize(end);
                }
            } catch (IOException e) {
                // cut off: not recoverable
            }
        }

        public static long read(byte[] data, int offset, int length, boolean big) {
            long value = 0;
            for (int i = 0; i < length; i++) {
                value |= (data[offset + i] & 0xFFL) << 8 * (big ? length - 1 - i : i);
            }
            return value;
        }

        public static int typeSize(int type) {
            return type == 3 || type == 8 ? 2 : type == 4 || type == 9 || type == 11 ? 4 : type == 5 || type == 10 || type == 12 ? 8 : 1;
        }

        /** Where an entry's values end when they lie outside it (more than 4 bytes), else 0. */
        public static long valueEnd(byte[] entry, boolean big) {
            long size = typeSize((int) read(entry, 2, 2, big)) * read(entry, 4, 4, big);
            return size > 4 ? read(entry, 8, 4, big) + size : 0;
        }

        /** The SHORT or LONG values of an entry (offsets and byte counts). */
        public static long[] readValues(ReadableStream stream, long base, byte[] entry, boolean big) throws IOException {
            int size = typeSize((int) read(entry, 2, 2, big));
            int count = (int) Math.min(read(entry, 4, 4, big), 65536);
            byte[] data = new byte[size * count];
            if (size * count <= 4) {
                System.arraycopy(entry, 8, data, 0, size * count);
            } else {
                stream.seek(base + read(entry, 8, 4, big));
                stream.readFully(data, 0, data.length);
            }
            long[] values = new long[count];
            for (int i = 0; i < count; i++) {
                values[i] = read(data, i * size, size, big);
            }
            return values;
        }
    }
}
