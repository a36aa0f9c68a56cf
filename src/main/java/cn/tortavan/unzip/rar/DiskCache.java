/*
 * getFile maps a key to its path whether or not the file exists yet; saveStream creates the folder
 * when needed, then reads the stream to its end and closes it.
 */
package cn.tortavan.unzip.rar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps downloaded images as files named by their key, in "richtext" under the app's temporary
 * folder. A file is written under a temporary name and renamed once complete.
 */
public final class DiskCache {
    /**
     * Built at class load; the folder itself is created only by the first saveStream.
     */
    public static final DiskCache INSTANCE = new DiskCache(new File(System.getProperty("java.io.tmpdir"), "richtext"));
    public final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    public File getFile(String key) {
        // The key is used unchanged, so a key containing '/' points into a subfolder.
        return new File(dir, key);
    }

    public void saveStream(String key, InputStream in) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(dir, key + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed here even when writing fails, so callers must not reuse it.
            in.close();
        }
        // On a failed rename the .part file is deleted and the call throws.
        if (!part.renameTo(getFile(key))) {
            part.delete();
            throw new IOException("cannot store " + key);
        }
    }
}
