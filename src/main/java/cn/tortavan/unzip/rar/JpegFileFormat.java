/*
 * Both paths run JpegFormat's marker walk, so a stream handed in and a file reopened from the
 * item's path are sized alike.
 */
package cn.tortavan.unzip.rar;

import java.io.IOException;

/** JPEG format for whole .jpg files of the folder walk: with no stream it measures the file at the item's path. */
public class JpegFileFormat extends JpegFormat {

    @Override
    public void readFileDetails(ReadableStream stream, ArchiveFileBean item) {
        if (stream != null) {
            super.readFileDetails(stream, item);
            return;
        }
        ReadableStream file = new ReadableStream(item.getPath(), null);
        try {
            file.open();
            super.readFileDetails(file, item);
            file.close();
        } catch (IOException e) {
            // The marker walk catches its own read errors, so this sees only open or close
            // failures.
            ScanController.logException(e);
        }
    }
}
