/*
 * Manages one byte array as a pool of fixed-size units addressed by int offsets. Text grows up
 * from heapStart toward textLimit, units are carved from the gap between loUnit and hiUnit, and
 * freed blocks sit in 38 size-class lists whose heads are stored in the heap after the units area.
 * Allocation tries the matching free list, then the gap, then a slow path that periodically merges
 * free blocks, splits a larger free block, or takes room from the end of the text area.
 * initSubAllocator must run before restartModel, which lays out the regions and fills the size
 * tables the other methods rely on.
 */
package cn.tortavan.unzip.rar;

import java.util.Arrays;

public class SubAllocator {
    public static final int N1 = 4;
    public static final int N2 = 4;
    public static final int N3 = 4;
    public static final int N4 = 26;
    public static final int MAX_ORDER = 38;
    public static final int UNIT_SIZE = 12;
    /**
     * A unit is at least as large as a BlockHeader, so any freed unit can hold a free-block
     * header.
     */
    public static final int ALIGNED_UNIT_SIZE = Math.max(BlockHeader.SIZE,UNIT_SIZE);

    // total memory used by subAllocator
    public int subAllocatorSize = 0;
    public int pText;
    public int heapStart;
    public int loUnit;
    public int hiUnit;
    public int unitsStart;
    public int textStart;
    public int heapEnd;
    public int textLimit;

    // general purpose heap
    public byte[] heap;
    public int glueCount;
    public int alignedHeapStart;

    // scaled indexes for small units sizes
    public int[] indx2Units = new int[MAX_ORDER];
    /**
     * Maps n - 1 to the smallest class holding at least n units, valid for n from 1 to 128. For
     * example, 5 units gives class 4, which holds 6 units.
     */
    public int[] units2Indx = new int[128];

    // indexed collection of free ListNodes
    public final ListNode[] freeList = new ListNode[MAX_ORDER];

    /**
     * Shared scratch node that insertNode and removeNode reuse to read and write list links in the
     * heap.
     */
    public ListNode tempNode = null;

    public BlockHeader cursorRoot = null;
    public BlockHeader cursorSucc = null;
    public BlockHeader cursorTemp = null;

    public SubAllocator() {
        reset();
    }

    /**
     * Grows a block by one unit. If oldNU and oldNU + 1 fall in the same class the block already
     * has room, so 5 units stays in the 6-unit class. Otherwise the data moves to a new block and
     * the old one is freed, or 0 is returned with the old block untouched.
     */
    public int expandUnits(int oldPtr, int oldNU) {
        int i0 = units2Indx[oldNU - 1];
        int i1 = units2Indx[oldNU];
        if (i0 == i1) {
            return oldPtr;
        }
        int ptr = allocUnits(oldNU + 1);
        if (ptr != 0) {
            System.arraycopy(heap, oldPtr, heap, ptr, unitsToBytes(oldNU));
            insertNode(oldPtr, i0);
        }
        return ptr;
    }

    public int getSubAllocatorSize() {
        return subAllocatorSize;
    }

    public final int offsetByUnits(int offset, int n) {
        return offset + unitsToBytes(n);
    }

    public final int unitsToBytes(int n) {
        return ALIGNED_UNIT_SIZE * n;
    }

    public int nextFreeUnit() {
        if (hiUnit != loUnit) {
            return hiUnit -= ALIGNED_UNIT_SIZE;
        }
        ListNode list = freeList[0];
        if (list.getNext() != 0) {
            return removeNode(0);
        }
        return allocUnitsRare(0);
    }

    public final int allocUnitsRare(int indx) {
        // When the counter reaches zero it is reset, free blocks are merged, and the exact class
        // is retried.
        if (glueCount == 0) {
            glueCount = 255;
            glueFreeBlocks();
            ListNode list = freeList[indx];
            if (list.getNext() != 0) {
                return removeNode(indx);
            }
        }
        // The ++i in the condition makes the search start one class above indx and stop before
        // MAX_ORDER.
        for (int i = indx; ++i != MAX_ORDER; ) {
            ListNode list = freeList[i];
            if (list.getNext() != 0) {
                int ptr = removeNode(i);
                splitBlock(ptr, i, indx);
                return ptr;
            }
        }
        glueCount--;
        // startBytes moves unitsStart in aligned bytes, while nu checks the free text room in
        // plain UNIT_SIZE bytes. A return of 0 means nothing fit.
        int startBytes = unitsToBytes(indx2Units[indx]);
        int nu = indx2Units[indx] * UNIT_SIZE;
        if (textLimit - pText > nu) {
            textLimit -= nu;
            unitsStart -= startBytes;
            return unitsStart;
        }
        return 0;
    }

    public int allocUnits(int nu) {
        // nu must be between 1 and 128 because units2Indx has 128 entries.
        int indx = units2Indx[nu - 1];
        ListNode list = freeList[indx];
        if (list.getNext() != 0) {
            return removeNode(indx);
        }
        int ptr = loUnit;
        loUnit += unitsToBytes(indx2Units[indx]);
        if (loUnit <= hiUnit) {
            return ptr;
        }
        // Undoes the bump so loUnit never passes hiUnit before the slow path runs.
        loUnit -= unitsToBytes(indx2Units[indx]);
        return allocUnitsRare(indx);
    }

    public void reset() {
        // Only clears the recorded size, so the heap stays allocated.
        subAllocatorSize = 0;
    }

    public void trimText(int trim) {
        setPText(getPText() - trim);
    }

    public void insertNodeAt(int ptr, int n) {
        insertNode(ptr, units2Indx[n - 1]);
    }

    public int getTextLimit() {
        return textLimit;
    }

    public byte[] getHeap() {
        return heap;
    }

    public int getPText() {
        return pText;
    }

    public int getAlignedHeapStart() {
        return alignedHeapStart;
    }

    public int getUnitsStart() {
        return unitsStart;
    }

    /**
     * Rebuilds the free lists. It marks every free block with stamp 65535 and its units, merges
     * physically adjacent free blocks, then puts the merged spans back into size classes. s0 at
     * heapEnd acts as the sentinel that ends each pass.
     */
    public final void glueFreeBlocks() {
        BlockHeader s0 = cursorRoot;
        s0.setOffset(heapEnd);
        BlockHeader p = cursorSucc;
        BlockHeader p1 = cursorTemp;

        if (loUnit != hiUnit) {
            heap[loUnit] = 0;
        }

        s0.setPrev(s0);
        s0.setNext(s0);

        for (int i = 0; i < MAX_ORDER; i++) {
            ListNode list = freeList[i];
            while (list.getNext() != 0) {
                p.setOffset(removeNode(i));
                p.insertAt(s0);
                p.setStamp(65535);
                p.setUnits(indx2Units[i]);
            }
        }

        p.setOffset(s0.getNext());
        while (p.getOffset() != s0.getOffset()) {
            p1.setOffset(offsetByUnits(p.getOffset(), p.getUnits()));
            // Merges the following block while it carries the free stamp and the combined count
            // stays under 65536.
            while (p1.getStamp() == 65535 && (p.getUnits() + p1.getUnits() < 0x10000)) {
                p1.remove();
                p.setUnits(p.getUnits() + p1.getUnits());
                p1.setOffset(offsetByUnits(p.getOffset(), p.getUnits()));
            }
            p.setOffset(p.getNext());
        }

        p.setOffset(s0.getNext());
        while (p.getOffset() != s0.getOffset()) {
            p.remove();
            int sz = p.getUnits();
            // Spans over 128 units are filed as 128-unit pieces in the largest class.
            while (sz > 128) {
                insertNode(p.getOffset(), MAX_ORDER - 1);
                sz -= 128;
                p.setOffset(offsetByUnits(p.getOffset(), 128));
            }
            // A rest that is not an exact class size drops to the next smaller class, and its k
            // leftover units are filed separately. Since k is at most 3 and classes 0 to 3 hold
            // exactly 1 to 4 units, k - 1 is the right class. For example, 5 units become a 4-unit
            // block and a 1-unit block.
            int i = units2Indx[sz - 1];
            if (indx2Units[i] != sz) {
                int k = sz - indx2Units[--i];
                insertNode(offsetByUnits(p.getOffset(), sz - k), k - 1);
            }
            insertNode(p.getOffset(), i);
            // p was unlinked, so the next span is once more the head after s0.
            p.setOffset(s0.getNext());
        }
    }

    public void restartModel() {
        int i, k;
        // Zeroes the 152 bytes of list heads that start at textStart, emptying every free list.
        Arrays.fill(heap, textStart, textStart + getHeapSize(), (byte) 0);
        // sz is seven eighths of the pool in whole units. For 1 MiB that is 1048576 / 8 / 12 * 7 *
        // 12 = 917448 bytes, leaving reduxSz = 131128 for text.
        int sz = (subAllocatorSize / 8 / UNIT_SIZE * 7 * UNIT_SIZE);
        int reduxSz = subAllocatorSize - sz;
        // arraySz restates reduxSz in aligned units, keeps its remainder in bytes, and places
        // unitsStart after the text area.
        int arraySz = reduxSz / UNIT_SIZE * ALIGNED_UNIT_SIZE + reduxSz % UNIT_SIZE;

        pText = heapStart;
        hiUnit = heapStart + subAllocatorSize;
        unitsStart = heapStart + arraySz;
        loUnit = unitsStart;
        textLimit = heapStart + reduxSz;
        hiUnit = loUnit + sz / UNIT_SIZE * ALIGNED_UNIT_SIZE;

        for (i = 0, k = 1; i < N1; i++, k += 1) {
            indx2Units[i] = ((k)) & 0xFF;
        }
        for (k++; i < N1 + N2; i++, k += 2) {
            indx2Units[i] = ((k)) & 0xFF;
        }
        for (k++; i < N1 + N2 + N3; i++, k += 3) {
            indx2Units[i] = ((k)) & 0xFF;
        }
        for (k++; i < N1 + N2 + N3 + N4; i++, k += 4) {
            indx2Units[i] = (k) & 0xFF;
        }

        // A zero counter makes the first slow-path allocation merge free blocks first.
        glueCount = 0;
        for (int j = 0, i2 = 0; j < 128; j++) {
            // i2 advances whenever class i2 holds fewer than j + 1 units. Each class is at least
            // one unit larger than the one before, so one step per j is enough.
            i2 += indx2Units[i2] < (j + 1) ? 1 : 0;
            units2Indx[j] = (i2) & 0xFF;
        }
    }

    public void advanceText() {
        pText++;
    }

    public final void insertNode(int p, int indx) {
        // Pushes block p onto the front of the list, writing its link into the heap at p.
        ListNode node = tempNode;
        node.setOffset(p);
        node.setNext(freeList[indx].getNext());
        freeList[indx].addNode(node);
    }

    /**
     * Shrinks in place when both sizes share a class. Otherwise it moves the data into a free
     * block of the new class if one exists and frees the old block, or else keeps the front of the
     * old block and frees its tail.
     */
    public int shrinkUnits(int oldPtr, int oldNU, int newNU) {
        int i0 = units2Indx[oldNU - 1];
        int i1 = units2Indx[newNU - 1];
        if (i0 == i1) {
            return oldPtr;
        }

        ListNode list = freeList[i1];
        if (list.getNext() != 0) {
            int ptr = removeNode(i1);
            System.arraycopy(heap, oldPtr, heap, ptr, unitsToBytes(newNU));
            insertNode(oldPtr, i0);
            return ptr;
        }
        splitBlock(oldPtr, i0, i1);
        return oldPtr;
    }

    public void setTextLimit(int textLimit) {
        this.textLimit = textLimit;
    }

    /**
     * Pops the head of the list. Callers check first that it is not 0, which marks an empty list.
     */
    public final int removeNode(int indx) {
        int retVal = freeList[indx].getNext();
        ListNode temp = tempNode;
        temp.setOffset(retVal);
        freeList[indx].setNext(temp.getNext());
        return retVal;
    }

    public void setPText(int pText) {
        this.pText = pText;
    }

    public void setUnitsStart(int unitsStart) {
        this.unitsStart = unitsStart;
    }

    /**
     * Frees the part of an oldIndx-class block beyond its first newIndx-class units. A tail that
     * is not an exact class size splits into the next smaller class plus the rest, so cutting 15
     * units to 4 leaves 11, filed as 10 and 1.
     */
    public final void splitBlock(int pv, int oldIndx, int newIndx) {
        int nu = indx2Units[oldIndx] - indx2Units[newIndx];
        int ptr = pv + unitsToBytes(indx2Units[newIndx]);

        int indx = units2Indx[nu - 1];
        if (indx2Units[indx] != nu) {
            int k = indx2Units[--indx];
            insertNode(ptr, indx);
            ptr += unitsToBytes(k);
            nu -= k;
        }

        insertNode(ptr, units2Indx[nu - 1]);
    }

    /**
     * Counts the bytes taken by the 38 four-byte list heads, 152 in all, not the size of the whole
     * heap.
     */
    public final int getHeapSize() {
        return freeList.length * 4;
    }

    public boolean initSubAllocator(int allocatorSize) {
        // allocatorSize is in MiB and must stay under 2048 for the shift to fit in an int. Asking
        // for the current size returns early and keeps the heap and its contents.
        int bytes = (allocatorSize << 20);
        if (subAllocatorSize == bytes) {
            return true;
        }
        releaseHeap();
        int size2 = bytes / UNIT_SIZE * ALIGNED_UNIT_SIZE + ALIGNED_UNIT_SIZE;

        // free list heads follow the units area
        heapEnd = size2 + 1 + getHeapSize();
        // Offset 0 is left unused; the heap then holds the units area from offset 1, the list
        // heads, and UNIT_SIZE bytes of slack at the end.
        heap = new byte[heapEnd + UNIT_SIZE];

        heapStart = 1;
        alignedHeapStart = size2 + 1 - ALIGNED_UNIT_SIZE;
        subAllocatorSize = bytes;

        int offset = size2 + 0x1;
        textStart = offset;
        for (int i = 0; i < freeList.length; i++) {
            freeList[i] = new ListNode(heap);
            freeList[i].setOffset(offset);
            offset += 4;
        }

        tempNode = new ListNode(heap);
        cursorRoot = new BlockHeader(heap);
        cursorSucc = new BlockHeader(heap);
        cursorTemp = new BlockHeader(heap);

        return true;
    }

    public void releaseHeap() {
        // Only acts when a heap exists, and afterwards initSubAllocator must run again before any
        // heap or cursor access.
        if (subAllocatorSize != 0) {
            subAllocatorSize = 0;
            heap = null;
            heapStart = 1;

            tempNode = null;
            cursorRoot = null;
            cursorSucc = null;
            cursorTemp = null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SubAllocator[\n");
        sb.append("  subAllocatorSize=").append(subAllocatorSize).append('\n');
        sb.append("  glueCount=").append(glueCount).append('\n');
        sb.append("  heapStart=").append(heapStart).append('\n');
        sb.append("  loUnit=").append(loUnit).append('\n');
        sb.append("  hiUnit=").append(hiUnit).append('\n');
        sb.append("  pText=").append(pText).append('\n');
        sb.append("  unitsStart=").append(unitsStart).append('\n');
        sb.append(']');
        return sb.toString();
    }
}
