/*
 * Mutable record of a file entry holding an id, a path, a type and a child type, each read and
 * replaced through plain accessors.
 */
package cn.tortavan.unzip.rar;

public class FileRecord {
    /**
     * Boxed, so a record can exist without an id. The no-argument constructor leaves this field
     * and every other field null.
     */
    public Long id;
    public String path;
    public String type;
    public String childType;

    public FileRecord(Long id, String path, String type, String childType) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.childType = childType;
    }

    public String getChildType() {
        return this.childType;
    }

    public Long getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getType() {
        return this.type;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FileRecord() {
    }
}
