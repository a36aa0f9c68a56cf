/*
 * Abstract file entry built on BaseEntry; each concrete subclass must report its MIME type and
 * file extension.
 */
package cn.tortavan.unzip.rar;

/**
 * @Description: 文件体类型
 */

public abstract class FileItem extends BaseEntry {

    /**
     * 设置成abstract 保证子类实现
     */
    public abstract String getMimeType();
    public abstract String getExtension();

    public FileItem() {
    }

    public FileItem(String name, String path) {
        super(name, path);

    }
}
