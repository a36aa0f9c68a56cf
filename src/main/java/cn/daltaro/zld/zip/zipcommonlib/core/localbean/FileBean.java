/*
 * Everything except the selection flag is final, so a changed file needs a new FileBean. The lists
 * flip select in place on the existing object.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.localbean;

/**
 * A file or folder shown in the file lists, with its selection state. A folder's type is
 * "directory".
 */
public class FileBean {
    private final String name;
    private final String path;
    private final String fileType;
    private final long size;
    private final long updataTime;
    /**
     * Taken from the constructor as given; nothing here counts entries.
     */
    private final int childCount;
    /**
     * The row kind, passed in unchanged for the adapter that shows this entry.
     */
    private final int itemType;
    /**
     * The only mutable field. It starts as false.
     */
    private boolean select;

    public FileBean(String name, String path, String fileType, long size, long updataTime, int childCount, int itemType) {
        this.name = name;
        this.path = path;
        this.fileType = fileType;
        this.size = size;
        this.updataTime = updataTime;
        this.childCount = childCount;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getFileType() {
        return fileType;
    }

    public long getSize() {
        return size;
    }

    public long getUpdataTime() {
        return updataTime;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
