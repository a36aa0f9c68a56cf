/*
 * Checks every 512-byte-aligned offset of one file against each enabled format and lets a format
 * that recognises a header measure the file starting there. Hits with a positive size are appended
 * to the controller's two shared lists, and the count is returned.
 */
package cn.tortavan.unzip.rar;

import java.io.File;

/** The folder walk's per-file scan: every enabled format looks at each 512-byte block of one file. */
public class FileScanner {

    /** Adds what it finds in file to the controller's found items and results; returns how many. */
    public static int scanFile(File file, ScanController controller, ScanController.ScanTask task) {
        int found = 0;
        ReadableStream stream = new ReadableStream(file.getAbsolutePath(), null);
        byte[] block = new byte[512];
        try {
            stream.open();
            // Clears JpegFormat's static state so nothing carries over from the previous file.
            JpegFormat.resetState();
            // Only aligned offsets are checked: a 1300-byte file gives blocks at 0, 512 and 1024,
            // and a header starting at byte 100 is never seen. Cancelling stops at the next block.
            for (long position = 0; position < stream.length() && !task.isCancelled(); position += 512) {
                stream.seek(position);
                stream.read(block, 0, 512);
                for (AbstractArchiveFormat format : controller.fileTypes) {
                    FileType detected = format.isEnabled() ? format.detect(block, stream, position) : null;
                    if (detected != null && detected.isEnabled()) {
                        ArchiveFileBean item = new ArchiveFileBean(format, detected, position);
                        ArchiveFileBean extraItem = new ArchiveFileBean(format, detected, position);
                        format.readDetails(stream, item, extraItem);
                        if (item.getFileSize() > 0) {
                            // Only item gets the file path; extraItem goes to results as
                            // readDetails left it.
                            item.setPath(file.getAbsolutePath());
                            // Both lists change under one lock, so any thread taking the same lock
                            // sees them in step.
                            synchronized (controller.foundItems) {
                                controller.foundItems.add(item);
                                controller.results.add(extraItem);
                            }
                            found++;
                        }
                    }
                }
            }
            stream.close();
        } catch (Exception e) {
            // Any failure ends this file's walk; the hits already added are still counted and
            // returned.
            ScanController.logException(e);
        }
        return found;
    }
}
