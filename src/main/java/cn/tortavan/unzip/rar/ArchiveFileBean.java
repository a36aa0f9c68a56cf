/*
 * Holds the state of one entry found in an archive: the format object and FileType it came with,
 * its position, unpacked and packed sizes, a finished flag and a path. The constructor sets only
 * format, info and position. The sizes start at 0, the path at the empty string and finished at
 * false until the setters fill them in.
 */
package cn.tortavan.unzip.rar;

import java.util.Objects;

public class ArchiveFileBean {

    public FileType fileInfo;

    public AbstractArchiveFormat fileType;

    public long fileSize = 0;

    public long packedSize = 0;

    public boolean finished = false;
    public String path = "";

    public long position;

    public boolean isFinished() {
        return finished;
    }

    public FileType getFileInfo() {
        return fileInfo;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Fails fast with a NullPointerException when no format was given, instead of handing null to
     * the caller.
     */
    public AbstractArchiveFormat getFileType() {
        Objects.requireNonNull(fileType);
        return fileType;
    }

    public String getPath() {
        return path;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getPosition() {
        return position;
    }

    public void setPackedSize(long packedSize) {
        this.packedSize = packedSize;
    }

    public long getPackedSize() {
        return packedSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public ArchiveFileBean(AbstractArchiveFormat format, FileType fileInfo, long position) {
        this.fileType = format;
        this.fileInfo = fileInfo;
        this.position = position;
    }

    @Override // java.lang.Object
    public String toString() {
        return "FinallyBean{fileInfo=" + fileInfo + ", fileTypeBase=" + fileType + ", postion=" + position + ", fileSize=" + fileSize + ", packedSize=" + packedSize + ", finished=" + finished + ", path='" + path + '\'' + '}';
    }
}
