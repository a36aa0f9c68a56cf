package cn.tortavan.unzip.rar;

public class PageRange extends BaseRecord {

    public int startIndex;
    public int endIndex;
    public PageBox box;

    public PageRange(int startIndex, int endIndex, PageBox pageBox, String time) {
        super(false, time);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // A new PageBox is built from the argument instead of keeping the caller's instance.
        this.box = new PageBox(pageBox);
    }

    public PageBox getBox() {
        return box;
    }

    public int getBoxSize() {
        return this.box.getSize();
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }
}
