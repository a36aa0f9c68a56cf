/*
 * Plugs a RandomAccessFile into FileDownloader as its seekable output. Writes pass through a
 * BufferedOutputStream opened on the file's own descriptor, while length changes and seeks go to
 * the RandomAccessFile itself. The nested factory creates one instance per target file and reports
 * that seeking is supported.
 */
package cn.tortavan.unzip.rar;

import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessOutput implements FileDownloadOutputStream {

    public final RandomAccessFile file;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream output;

    public RandomAccessOutput(File file) throws IOException {
        // Mode "rw" creates the file when it does not exist.
        this.file = new RandomAccessFile(file, "rw");
        this.fileDescriptor = this.file.getFD();
        this.output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void setLength(long len) throws IOException {
        file.setLength(len);
    }

    @Override
    public void flushAndSync() throws IOException {
        // The flush must come first so that buffered bytes reach the descriptor before sync forces
        // them to storage.
        output.flush();
        fileDescriptor.sync();
    }

    @Override
    public void close() throws IOException {
        // Closing the buffered stream first flushes pending bytes before the descriptor is
        // released.
        output.close();
        file.close();
    }

    @Override
    public void seek(long pos) throws IOException {
        file.seek(pos);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        output.write(b, off, len);
    }

    public static class RandomAccessOutputFactory implements FileDownloadHelper.OutputStreamCreator {
        @Override
        public FileDownloadOutputStream create(File target) throws IOException {
            return new RandomAccessOutput(target);
        }

        @Override
        public boolean supportSeek() {
            return true;
        }
    }

}
