/*
 * Holds a carving kind's name and its on/off switch; FileScanner checks isEnabled after a format's
 * detect returns the kind, so a kind switched off yields no hits.
 */
package cn.tortavan.unzip.rar;

/**
 * One kind of file a carving format finds, by name, and whether the scan looks for it. The
 * format, category, icon and MIME type its constructor is given are read by nothing here.
 */
public class FileType {

    public boolean enabled;
    public final String name;

    public FileType(AbstractArchiveFormat format, int category, boolean enabled, boolean proOnly, int minSize,
            boolean recoverable, int iconRes, String name, String description, String mimeType) {
        this.enabled = enabled;
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // The name, so the kind reads as its name wherever it is turned into text.
        return name;
    }
}
