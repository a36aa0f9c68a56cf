package cn.tortavan.unzip.rar;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recognizes zip-based formats and refines them by content. detectFormat picks entries from
 * fileTypes by position, so the order below is part of the logic.
 */
public class ZipFormatFileType extends AbstractArchiveFormat {
    public ZipFormatFileType() {
        super();
        // Index 0 is the plain ZIP fallback. Inserting or reordering entries changes what the
        // get(n) calls in detectFormat return.
        fileTypes.add(new FileType(this, 4, true, false, 0, true, R.drawable.ic_def, "ZIP", "Compressed archives.", "application/zip"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "DOCX", "Microsoft Word documents.", "application/msword"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "XLSX", "Microsoft Excel spreadsheets.", "application/excel"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "PPTX", "Microsoft PowerPoint presentations.", "application/powerpoint"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "XPS", "Microsoft XPS documents.", "application/msword"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "ODT", "OpenDocument Text.", "application/vnd.oasis.opendocument.text"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "ODS", "OpenDocument Spreadsheet.", "application/vnd.oasis.opendocument.spreadsheet"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "ODP", "OpenDocument Presentation.", "application/vnd.oasis.opendocument.presentation"));
        fileTypes.add(new FileType(this, 0, true, false, 0, true, R.drawable.ic_def, "ODG", "OpenDocument Graphics.", "application/vnd.oasis.opendocument.graphics"));
        fileTypes.add(new FileType(this, 4, true, false, 0, true, R.drawable.ic_def, "APK", "Android application.", "application/vnd.android.package-archive"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "EPUB", "Electronic publication.", "application/epub+zip"));
        fileTypes.add(new FileType(this, 1, true, false, 0, true, R.drawable.ic_def, "SNB", "Exported S-Note file.", "application/snb"));
    }

    @Override
    public FileType detectFormat(byte[] bArr, ReadableStream sfsReadableStream, long j) {
        FileType fileType = null;
        // "PK\3\4" local file header signature
        if (bArr[0] != (byte) 80 || bArr[1] != (byte) 75 || bArr[2] != (byte) 3 || bArr[3] != (byte) 4) {
            return null;
        }
        try {
            // The first matching string wins, so the order of these checks decides ties.
            if (findString(bArr, "opendocument.text", 0, bArr.length) > 0) {
                fileType = this.fileTypes.get(5);
            } else if (findString(bArr, "opendocument.spreadsheet", 0, bArr.length) > 0) {
                fileType = this.fileTypes.get(6);
            } else if (findString(bArr, "opendocument.presentation", 0, bArr.length) > 0) {
                fileType = this.fileTypes.get(7);
            } else if (findString(bArr, "opendocument.graphics", 0, bArr.length) > 0) {
                fileType = this.fileTypes.get(8);
            } else if (findString(bArr, "application/epub", 0, bArr.length) > 0) {
                fileType = this.fileTypes.get(10);
            }
            if (fileType != null) {
                return fileType;
            }
            // Plain ZIP is the default. It is also what gets returned if the entry scan throws.
            fileType = this.fileTypes.get(0);
            List arrayList = new ArrayList();
            // Only the first 64 local entry names are examined. A marker entry stored later is
            // missed and the file is reported as ZIP.
            scanZipEntries(sfsReadableStream, j, arrayList, 64);
            // Each marker entry maps to one type, and the first listed marker found wins.
            if (arrayList.contains("word/document.xml")) {
                return this.fileTypes.get(1);
            } else if (arrayList.contains("xl/workbook.xml")) {
                return this.fileTypes.get(2);
            } else if (arrayList.contains("ppt/presentation.xml")) {
                return this.fileTypes.get(3);
            } else if (arrayList.contains("FixedDocSeq.fdseq")) {
                return this.fileTypes.get(4);
            } else if (arrayList.contains("AndroidManifest.xml")) {
                return this.fileTypes.get(9);
            } else if (arrayList.contains("snote/snote.xml")) {
                return this.fileTypes.get(11);
            } else {
                return fileType;
            }
        } catch (Exception e) {
        }
        return fileType;
    }

    @Override
    public Bundle getFileInfo(ReadableStream sfsReadableStream, ArchiveFileBean archiveFileBean) {
        Bundle bundle = new Bundle();
        String str = "File size: " + Long.toString(archiveFileBean.getFileSize()) + " bytes";
        try {
            beginOperation(null);
            // Locks the stream so this seek-and-read sequence is not interleaved with other users
            // of the same stream.
            synchronized (sfsReadableStream) {
                String str2 = str;
                try {
                    List arrayList = new ArrayList();
                    scanZipEntries(sfsReadableStream, archiveFileBean.getPosition(), arrayList, 16);
                    // At most 8 names are listed, even though the scan collects up to 16.
                    int size = arrayList.size() < 8 ? arrayList.size() : 8;
                    if (size > 0) {
                        // The "Files in archive" heading appears only when at least one name was
                        // read.
                        str2 = str + "\nFiles in archive:";
                        for (int i = 0; i < size; i++) {
                            str2 = str2 + "\n" + ((String) arrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    // report what was collected before the failure
                } catch (Throwable th) {
                    th.printStackTrace();
                    endOperation();
                    return null;
                }
                endOperation();
                bundle.putString("info", str2);
                return bundle;
            }
        } catch (Exception e3) {
        }
        return null;
    }

    @Override
    public void readEntryCount(ReadableStream sfsReadableStream, ArchiveFileBean archiveFileBean) {
        // With a null list the scan never stops early, so the stored value is the scanned byte
        // count. It is 0 when no central directory or end record is met.
        archiveFileBean.setFileSize(scanZipEntries(sfsReadableStream, archiveFileBean.getPosition(), null, 0));
    }

    /**
     * Walks the zip records from offset j, collecting up to i local entry names into list (all when i is 0).
     * Returns the scanned byte count, or 0 when no central directory or end record has been read.
     */
    public int scanZipEntries(ReadableStream sfsReadableStream, long j, List<String> list, int i) {
        // num stays null until a central directory header or end record is read. Until then the
        // method returns 0 instead of length.
        Integer num;
        int length;
        try {
            sfsReadableStream.seek(j);
            length = 0;
            num = null;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        while (true) {
            try {
                while (true) {
                    // One shared buffer is reused for every fixed header, name, extra field and
                    // comment read below.
                    byte[] bs = buffer;
                    sfsReadableStream.readFully(bs, 0, 4);
                    long signature = readUInt32(bs, 0);
                    // Signatures are little-endian "PK" markers. For example, 67324752 =
                    // 0x04034B50, which is the bytes 50 4B 03 04.
                    if (signature == 67324752L) {
                        // local file header
                        sfsReadableStream.readFully(bs, 0, 26);
                        length = length + 4 + 26;
                        // Only flags, compressed size and the two lengths are used. The other
                        // reads just step past fields.
                        readUInt16(bs, 0);
                        int flags = readUInt16(bs, 2);
                        readUInt16(bs, 4);
                        readUInt16(bs, 6);
                        readUInt16(bs, 8);
                        readUInt32(bs, 10);
                        long compressedSize = readUInt32(bs, 14);
                        readUInt32(bs, 18);
                        int nameLength = readUInt16(bs, 22);
                        int extraLength = readUInt16(bs, 24);
                        // A name longer than 10000 bytes ends the scan here, before the name is
                        // read into the shared buffer.
                        if (nameLength > 10000) {
                            return length;
                        }
                        sfsReadableStream.readFully(bs, 0, nameLength);
                        length += nameLength;
                        if (list != null) {
                            list.add(new String(bs, 0, nameLength));
                            // Hitting the limit stops the scan before the extra field and data are
                            // read, so the returned length excludes them.
                            if (i > 0 && list.size() >= i) {
                                break;
                            }
                        }
                        sfsReadableStream.readFully(bs, 0, extraLength);
                        length += extraLength;
                        if (compressedSize >= 0L) {
                            // length is an int, so scanned totals beyond 2^31-1 wrap.
                            length = (int) (length + compressedSize);
                            sfsReadableStream.skip(compressedSize);
                            // General purpose bit 3 (value 8) means a data descriptor follows the
                            // data, so the scan searches forward for its PK\7\8 signature.
                            if ((flags & 8) != 0) {
                                int descriptorOffset = findSignature(sfsReadableStream, new byte[]{(byte) 80, (byte) 75, (byte) 7, (byte) 8}, 10000);
                                if (descriptorOffset < 0) {
                                    return length;
                                }
                                length += descriptorOffset;
                            }
                            continue;
                        }
                    } else if (signature == 134695760L) {
                        // data descriptor
                        sfsReadableStream.readFully(bs, 0, 12);
                        length = length + 4 + 12;
                        readUInt32(bs, 0);
                        readUInt32(bs, 4);
                        readUInt32(bs, 8);
                        continue;
                    } else if (signature == 134630224L) {
                        // archive extra data record
                        sfsReadableStream.readFully(bs, 0, 4);
                        length = length + 4 + 4;
                        long extraDataLength = readUInt32(bs, 0);
                        if (extraDataLength >= 0L) {
                            length = (int) (length + extraDataLength);
                            sfsReadableStream.skip(extraDataLength);
                            continue;
                        }
                    } else if (signature == 33639248L) {
                        // central directory file header
                        sfsReadableStream.readFully(bs, 0, 42);
                        // headerEnd is the position after the fixed 46-byte central header,
                        // counting the 4 signature bytes.
                        int headerEnd = length + 4 + 42;
                        readUInt16(bs, 0);
                        readUInt16(bs, 2);
                        readUInt16(bs, 4);
                        readUInt16(bs, 6);
                        readUInt16(bs, 8);
                        readUInt16(bs, 10);
                        readUInt32(bs, 12);
                        readUInt32(bs, 16);
                        readUInt32(bs, 20);
                        int nameLength = readUInt16(bs, 24);
                        int extraLength = readUInt16(bs, 26);
                        int commentLength = readUInt16(bs, 28);
                        readUInt16(bs, 30);
                        readUInt16(bs, 32);
                        readUInt32(bs, 34);
                        readUInt32(bs, 38);
                        // Name, extra field and comment are read only to advance the stream.
                        sfsReadableStream.readFully(bs, 0, nameLength);
                        sfsReadableStream.readFully(bs, 0, extraLength);
                        sfsReadableStream.readFully(bs, 0, commentLength);
                        num = 1;
                        length = headerEnd + nameLength + extraLength + commentLength;
                        continue;
                    } else if (signature == 84233040L) {
                        // digital signature
                        sfsReadableStream.readFully(bs, 0, 2);
                        length = length + 4 + 2;
                        int signatureLength = readUInt16(bs, 0);
                        if (signatureLength >= 0) {
                            sfsReadableStream.skip(signatureLength);
                            length += signatureLength;
                            continue;
                        }
                    } else if (signature == 101075792L) {
                        // zip64 end of central directory record
                        sfsReadableStream.readFully(bs, 0, 8);
                        length = length + 4 + 8;
                        // Per the zip format, this size excludes the 12 bytes of signature and
                        // size field already counted.
                        long recordSize = readUInt64(bs, 0);
                        if (recordSize > 0L) {
                            sfsReadableStream.skip(recordSize);
                            length = (int) (recordSize + length);
                        }
                        continue;
                    } else if (signature == 117853008L) {
                        // zip64 end of central directory locator
                        sfsReadableStream.readFully(bs, 0, 16);
                        length = length + 4 + 16;
                        readUInt32(bs, 0);
                        readUInt64(bs, 4);
                        readUInt32(bs, 12);
                        continue;
                    } else if (signature == 101010256L) {
                        // end of central directory record
                        sfsReadableStream.readFully(bs, 0, 18);
                        length = length + 4 + 18;
                        readUInt16(bs, 0);
                        readUInt16(bs, 2);
                        readUInt16(bs, 4);
                        readUInt16(bs, 6);
                        readUInt32(bs, 8);
                        readUInt32(bs, 12);
                        int commentLength = readUInt16(bs, 16);
                        if (commentLength >= 0) {
                            sfsReadableStream.skip(commentLength);
                            num = 1;
                            length += commentLength;
                            continue;
                        }
                    }
                    // An unknown signature, or a length check that fails, ends the walk.
                    break;
                }
                // A normal end and an exception (such as running off the end of the stream) apply
                // the same rule: length, or 0 if no directory record was seen.
                return num != null ? length : 0;
            } catch (Exception e) {
                return num != null ? length : 0;
            }
        }
    }

    /**
     * Reads up to i chunks of 1024 bytes (the last may be short). Each chunk lands in the second half of buffer after the
     * previous chunk is shifted to the first half, so a signature spanning two chunks is still
     * found. buffer needs at least 2048 bytes.
     */
    public int findSignature(ReadableStream sfsReadableStream, byte[] bArr, int i) throws IOException {
        Arrays.fill(buffer, (byte) 0);
        for (int i2 = 0; i2 < i; i2++) {
            System.arraycopy(buffer, 1024, buffer, 0, 1024);
            int read = sfsReadableStream.read(buffer, 1024, 1024);
            // The search starts just before the chunk boundary, so matches wholly inside the older
            // chunk, already searched last round, are not reported again.
            int index = findBytes(buffer, bArr, (1024 - bArr.length) - 1, 1024 + read);
            if (index >= 0) {
                // This moves the stream back to the start of the match. For example, index 1500
                // of a full chunk rewinds 548 bytes.
                sfsReadableStream.rewind(1024 + read - index);
                // bytes from the search start to the match
                return i2 * 1024 + index - 1024;
            }
        }
        return -1;
    }
}
