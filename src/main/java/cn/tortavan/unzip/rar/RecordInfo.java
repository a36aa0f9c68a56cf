/*
 * Mutable record of an index, a size and a name, held in public fields and reachable through plain
 * getters and setters; no value is checked.
 */
package cn.tortavan.unzip.rar;

public class RecordInfo {

    public int index;
    public int size;
    public String name;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }
}
