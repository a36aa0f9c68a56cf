package cn.tortavan.unzip.rar;

/**
 * One kind of file a carving format finds (its name, icon, MIME type) and whether the scan looks
 * for it.
 */
public class FileType {

    public final AbstractArchiveFormat format;
    public final int category;
    public boolean enabled;
    public final boolean proOnly;
    public final int minSize;
    public final boolean recoverable;
    public final int iconRes;
    public final String name;
    public final String description;
    public final String mimeType;

    public FileType(AbstractArchiveFormat format, int category, boolean enabled, boolean proOnly, int minSize,
            boolean recoverable, int iconRes, String name, String description, String mimeType) {
        this.format = format;
        this.category = category;
        this.enabled = enabled;
        this.proOnly = proOnly;
        this.minSize = minSize;
        this.recoverable = recoverable;
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
        this.mimeType = mimeType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return name;
    }
}
