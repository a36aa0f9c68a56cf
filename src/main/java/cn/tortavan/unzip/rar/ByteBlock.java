/*
 * Base for records that read their fields out of one buffer at a movable offset.
 */
package cn.tortavan.unzip.rar;

/**
 * A view of a record at an offset in a shared byte buffer; the offset is also called position.
 */
public abstract class ByteBlock {
    /**
     * Shared with other blocks; moving the offset re-targets this view without copying.
     */
    public byte[] data;
    /**
     * Zero until set; getPosition and setPosition are aliases for it.
     */
    public int offset;

    public ByteBlock(byte[] data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPosition() {
        return offset;
    }

    public void setPosition(int position) {
        this.offset = position;
    }
}
