/*
 * Reads and writes a free-list link stored in the shared byte array.
 */
package cn.tortavan.unzip.rar;

import com.github.junrar.io.Raw;

/**
 * Head or member of a free list in a shared heap: a little-endian int at the offset holds the next
 * node's offset, 0 ending the list.
 */
public class ListNode extends ByteBlock {

    public ListNode(byte[] data) {
        super(data);
    }

    public int getNext() {
        return Raw.readIntLittleEndian(data, offset);
    }

    public void setNext(int next) {
        Raw.writeIntLittleEndian(data, offset, next);
    }

    public void addNode(ListNode node) {
        // Only this node's link changes; the added node keeps its own next.
        setNext(node.getOffset());
    }
}
