/*
 * Recognizes zip-based files and picks a more specific type from their content. detectFormat
 * checks the local header signature, then looks for OpenDocument or EPUB mimetype text in the
 * first block. Failing that, it walks entry names with scanZipEntries to tell Office, XPS, APK and
 * S-Note files apart, and falls back to plain ZIP. The same scan gives getFileInfo its listed
 * names and gives readEntryCount its stored byte total. When an entry's data is followed by a
 * descriptor, findSignature searches forward for it. Both scanning methods write the inherited
 * buffer field, so their calls on one instance share that storage.
 */
package cn.tortavan.unzip.rar;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZipFormatFileType extends AbstractArchiveFormat {
    public ZipFormatFileType() {
        super();
        // Detection fetches types by index, so this order matters: 0 is ZIP, 1 to 4 are Office and
        // XPS, 5 to 8 are OpenDocument, 9 is APK, 10 is EPUB and 11 is S-Note. Inserting or
        // reordering entries changes what detectFormat returns.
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

    /**
     * block must hold at least four bytes, since the first four are read without a length check.
     */
    @Override
    public FileType detectFormat(byte[] block, ReadableStream stream, long position) {
        FileType fileType = null;
        // "PK\3\4" local file header signature
        if (block[0] != (byte) 80 || block[1] != (byte) 75 || block[2] != (byte) 3 || block[3] != (byte) 4) {
            // Data that does not start with the local header signature is not claimed by this
            // format.
            return null;
        }
        try {
            // OpenDocument and EPUB packages keep their mimetype text near the start of the
            // archive, so a text search of the first block finds them without walking the entries.
            if (findString(block, "opendocument.text", 0, block.length) > 0) {
                fileType = this.fileTypes.get(5);
            } else if (findString(block, "opendocument.spreadsheet", 0, block.length) > 0) {
                fileType = this.fileTypes.get(6);
            } else if (findString(block, "opendocument.presentation", 0, block.length) > 0) {
                fileType = this.fileTypes.get(7);
            } else if (findString(block, "opendocument.graphics", 0, block.length) > 0) {
                fileType = this.fileTypes.get(8);
            } else if (findString(block, "application/epub", 0, block.length) > 0) {
                fileType = this.fileTypes.get(10);
            }
            if (fileType != null) {
                return fileType;
            }
            // ZIP is the result when no marker entry is found.
            fileType = this.fileTypes.get(0);
            List names = new ArrayList();
            // Only the first 64 local entry names are gathered, so a marker entry stored after
            // them is missed and the file stays ZIP.
            scanZipEntries(stream, position, names, 64);
            // The markers are checked in this order, and the first name present decides the type.
            if (names.contains("word/document.xml")) {
                return this.fileTypes.get(1);
            } else if (names.contains("xl/workbook.xml")) {
                return this.fileTypes.get(2);
            } else if (names.contains("ppt/presentation.xml")) {
                return this.fileTypes.get(3);
            } else if (names.contains("FixedDocSeq.fdseq")) {
                return this.fileTypes.get(4);
            } else if (names.contains("AndroidManifest.xml")) {
                return this.fileTypes.get(9);
            } else if (names.contains("snote/snote.xml")) {
                return this.fileTypes.get(11);
            } else {
                return fileType;
            }
        } catch (Exception e) {
        }
        // This is reached only after an exception. fileType is null if the text search threw and
        // ZIP if a later step did.
        return fileType;
    }

    @Override
    public Bundle getFileInfo(ReadableStream stream, ArchiveFileBean item) {
        Bundle bundle = new Bundle();
        String sizeInfo = "File size: " + Long.toString(item.getFileSize()) + " bytes";
        try {
            // beginOperation and endOperation bracket the scan; both paths that leave the
            // synchronized block call endOperation first.
            beginOperation(null);
            // Locking the stream keeps this scan's seek and reads from interleaving with other
            // code that synchronizes on the same stream.
            synchronized (stream) {
                String info = sizeInfo;
                try {
                    List names = new ArrayList();
                    // At most 16 names are collected and only the first 8 are listed. For example,
                    // an archive of 20 entries gives the size line plus 8 names.
                    scanZipEntries(stream, item.getPosition(), names, 16);
                    int size = names.size() < 8 ? names.size() : 8;
                    // With no names, the info is the size line alone.
                    if (size > 0) {
                        info = sizeInfo + "\nFiles in archive:";
                        for (int i = 0; i < size; i++) {
                            info = info + "\n" + ((String) names.get(i));
                        }
                    }
                } catch (Exception e) {
                    // report what was collected before the failure
                } catch (Throwable th) {
                    // An error that is not an Exception yields no bundle at all.
                    th.printStackTrace();
                    endOperation();
                    return null;
                }
                endOperation();
                bundle.putString("info", info);
                return bundle;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void readEntryCount(ReadableStream stream, ArchiveFileBean item) {
        // With a null list the scan never stops early, so the stored value is the scanned byte
        // count. It is 0 when no central directory or end record is met.
        item.setFileSize(scanZipEntries(stream, item.getPosition(), null, 0));
    }

    /**
     * Walks the zip records from position, collecting up to maxNames local entry names into list (all when maxNames is 0).
     * Returns the scanned byte count, or 0 when no central directory or end record has been read.
     */
    public int scanZipEntries(ReadableStream stream, long position, List<String> list, int maxNames) {
        // directorySeen stays null until a central directory header or end record is read. Until then the
        // method returns 0 instead of length.
        Integer directorySeen;
        // length counts the bytes accounted for since position: each record's signature, fixed
        // part, variable fields and skipped data. The int casts mean totals above
        // Integer.MAX_VALUE wrap around.
        int length;
        try {
            // A failed seek returns 0 before any record is read.
            stream.seek(position);
            length = 0;
            directorySeen = null;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        while (true) {
            try {
                while (true) {
                    // bs is the shared buffer and is reused for every fixed part and variable
                    // field. A name is turned into a String before the next read overwrites it.
                    byte[] bs = buffer;
                    stream.readFully(bs, 0, 4);
                    long signature = readUInt32(bs, 0);
                    if (signature == 67324752L) {
                        // local file header
                        stream.readFully(bs, 0, 26);
                        // Example: a header with a 9-byte name, no extra field and 100 compressed
                        // bytes adds 30 + 9 + 0 + 100 = 139 to length.
                        length = length + 4 + 26;
                        readUInt16(bs, 0);
                        // Flag bit 3 (value 8) means a data descriptor follows the entry data.
                        int flags = readUInt16(bs, 2);
                        readUInt16(bs, 4);
                        readUInt16(bs, 6);
                        readUInt16(bs, 8);
                        readUInt32(bs, 10);
                        long compressedSize = readUInt32(bs, 14);
                        readUInt32(bs, 18);
                        int nameLength = readUInt16(bs, 22);
                        int extraLength = readUInt16(bs, 24);
                        // An over-long name ends the scan and returns length even if no directory
                        // was seen, unlike the exits below.
                        if (nameLength > 10000) {
                            return length;
                        }
                        stream.readFully(bs, 0, nameLength);
                        length += nameLength;
                        if (list != null) {
                            // The name is decoded with the platform default charset.
                            list.add(new String(bs, 0, nameLength));
                            // Reaching maxNames stops right after the name and before the extra
                            // field, so the result is 0 unless a directory record came earlier.
                            if (maxNames > 0 && list.size() >= maxNames) {
                                break;
                            }
                        }
                        stream.readFully(bs, 0, extraLength);
                        length += extraLength;
                        if (compressedSize >= 0L) {
                            length = (int) (length + compressedSize);
                            stream.skip(compressedSize);
                            // findSignature searches on from the end of the data and leaves the
                            // stream at the descriptor's signature, so the descriptor branch reads
                            // it on the next pass. The bytes found before it are added to length.
                            if ((flags & 8) != 0) {
                                int descriptorOffset = findSignature(stream, new byte[]{(byte) 80, (byte) 75, (byte) 7, (byte) 8}, 10000);
                                // If no descriptor turns up within 10000 chunks, the scan ends
                                // with the current length.
                                if (descriptorOffset < 0) {
                                    return length;
                                }
                                length += descriptorOffset;
                            }
                            continue;
                        }
                    } else if (signature == 134695760L) {
                        // data descriptor
                        stream.readFully(bs, 0, 12);
                        // The 12 bytes after the signature are read as three 32-bit fields only to
                        // move the stream forward.
                        length = length + 4 + 12;
                        readUInt32(bs, 0);
                        readUInt32(bs, 4);
                        readUInt32(bs, 8);
                        continue;
                    } else if (signature == 134630224L) {
                        // archive extra data record
                        stream.readFully(bs, 0, 4);
                        length = length + 4 + 4;
                        long extraDataLength = readUInt32(bs, 0);
                        if (extraDataLength >= 0L) {
                            length = (int) (length + extraDataLength);
                            stream.skip(extraDataLength);
                            continue;
                        }
                    } else if (signature == 33639248L) {
                        // central directory file header
                        stream.readFully(bs, 0, 42);
                        // headerEnd holds the offset after the fixed part, so length can be set
                        // once the three variable fields have been read.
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
                        // Central directory names are read only to move the stream forward; only
                        // local headers add names to list.
                        stream.readFully(bs, 0, nameLength);
                        stream.readFully(bs, 0, extraLength);
                        stream.readFully(bs, 0, commentLength);
                        // Reaching the central directory switches the result from 0 to length.
                        directorySeen = 1;
                        length = headerEnd + nameLength + extraLength + commentLength;
                        continue;
                    } else if (signature == 84233040L) {
                        // digital signature
                        stream.readFully(bs, 0, 2);
                        length = length + 4 + 2;
                        int signatureLength = readUInt16(bs, 0);
                        if (signatureLength >= 0) {
                            stream.skip(signatureLength);
                            length += signatureLength;
                            continue;
                        }
                    } else if (signature == 101075792L) {
                        // zip64 end of central directory record
                        stream.readFully(bs, 0, 8);
                        length = length + 4 + 8;
                        // The zip64 record size counts the bytes after this size field, so
                        // skipping it lands on the next record. A size of 0 skips nothing.
                        long recordSize = readUInt64(bs, 0);
                        if (recordSize > 0L) {
                            stream.skip(recordSize);
                            length = (int) (recordSize + length);
                        }
                        continue;
                    } else if (signature == 117853008L) {
                        // zip64 end of central directory locator
                        stream.readFully(bs, 0, 16);
                        // The locator's 16 bytes are read only to move the stream forward.
                        length = length + 4 + 16;
                        readUInt32(bs, 0);
                        readUInt64(bs, 4);
                        readUInt32(bs, 12);
                        continue;
                    } else if (signature == 101010256L) {
                        // end of central directory record
                        stream.readFully(bs, 0, 18);
                        length = length + 4 + 18;
                        readUInt16(bs, 0);
                        readUInt16(bs, 2);
                        readUInt16(bs, 4);
                        readUInt16(bs, 6);
                        readUInt32(bs, 8);
                        readUInt32(bs, 12);
                        int commentLength = readUInt16(bs, 16);
                        // The archive comment is skipped and the loop reads on. directorySeen is
                        // already set, so however the loop ends, length is returned.
                        if (commentLength >= 0) {
                            stream.skip(commentLength);
                            directorySeen = 1;
                            length += commentLength;
                            continue;
                        }
                    }
                    // An unknown signature ends the walk, as does any branch above whose length
                    // check fails.
                    break;
                }
                // A normal end and an exception (such as running off the end of the stream) apply
                // the same rule: length, or 0 if no directory record was seen.
                return directorySeen != null ? length : 0;
            } catch (Exception e) {
                return directorySeen != null ? length : 0;
            }
        }
    }

    /**
     * Reads up to maxChunks chunks of 1024 bytes (the last may be short). Each chunk lands in the second half of buffer after the
     * previous chunk is shifted to the first half, so a signature spanning two chunks is still
     * found. buffer needs at least 2048 bytes.
     */
    public int findSignature(ReadableStream stream, byte[] signature, int maxChunks) throws IOException {
        // Zeroing first means the lower half holds no earlier bytes on the first pass, so no old
        // data can match.
        Arrays.fill(buffer, (byte) 0);
        for (int chunk = 0; chunk < maxChunks; chunk++) {
            System.arraycopy(buffer, 1024, buffer, 0, 1024);
            int read = stream.read(buffer, 1024, 1024);
            // The search starts signature.length + 1 bytes before the upper half so that a match
            // split across two chunks is found; a 4-byte signature starts at 1019. If read is -1,
            // the end becomes 1023.
            int index = findBytes(buffer, signature, (1024 - signature.length) - 1, 1024 + read);
            // Example for the return value: a match at index 1500 in chunk 2 gives 2 × 1024 + 1500
            // − 1024 = 2524 bytes.
            if (index >= 0) {
                // This moves the stream back to the start of the match. For example, index 1500
                // of a full chunk rewinds 548 bytes.
                stream.rewind(1024 + read - index);
                // bytes from the search start to the match
                return chunk * 1024 + index - 1024;
            }
        }
        // With no match within maxChunks the result is -1, and the stream stays after the last
        // read without being rewound.
        return -1;
    }
}
