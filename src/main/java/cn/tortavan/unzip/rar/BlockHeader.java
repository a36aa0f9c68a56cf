package cn.tortavan.unzip.rar;

import com.github.junrar.io.Raw;

public class BlockHeader extends ByteBlock {
    /**
     * Layout from offset: stamp short at 0, units short at 2, next int at 4, prev int at 8.
     */
    public static final int SIZE = 12;

    public int prev;

    public int next;

    public int stamp;

    public int units;

    /**
     * Fields cache the values. With a null data buffer they are the only storage; otherwise
     * getters reread the buffer.
     */
    public BlockHeader(byte[] o) {
        super(o);

    }

    public void setUnits(int units) {
        // Only the low 16 bits survive, in both the field and the buffer: 70000 reads back as
        // 4464.
        this.units = (units &  0xFFFF);
        if (data != null) {
            Raw.writeShortLittleEndian(data, offset + 2, (short)units);
        }
    }

    public int getUnits() {
        if (data != null) {
            this.units = Raw.readShortLittleEndian(data, offset + 2) & 0xFFFF;
        }
        return this.units;
    }

    public int getNext() {
        if (data != null) {
            this.next =  Raw.readIntLittleEndian(data, offset + 4);
        }
        return this.next;
    }

    public int getStamp() {
        if (data != null) {
            this.stamp = Raw.readShortLittleEndian(data, offset + 0) & 0xFFFF;
        }
        return this.stamp;
    }

    public int getPrev() {
        if (data != null) {
            this.prev = Raw.readIntLittleEndian(data, offset + 8);
        }
        return this.prev;
    }

    // Updates the headers at the stored positions, which share this buffer.
    public void insertAt(BlockHeader blockHeader) {
        BlockHeader tempHeader = new BlockHeader(data);
        // next and prev are the positions of the neighbouring headers in the free list; this
        // header is linked in just after blockHeader.
        setPrev(blockHeader.getPosition());
        tempHeader.setPosition(getPrev());
        // This must read the neighbour's next before the next step overwrites it.
        setNext(tempHeader.getNext());
        tempHeader.setNext(this);
        tempHeader.setPosition(getNext());
        tempHeader.setPrev(this);
    }

    // Points the headers at the stored positions, which share this buffer, at each other.
    public void remove() {
        BlockHeader copyHeader = new BlockHeader(data);
        // Neighbours are repointed past this header; its own fields are left as they were.
        copyHeader.setPosition(getPrev());
        copyHeader.setNext(getNext());
        copyHeader.setPosition(getNext());
        copyHeader.setPrev(getPrev());
    }

    public void setNext(int next) {
        this.next = next;
        if (data != null) {
            Raw.writeIntLittleEndian(data, offset + 4, next);
        }
    }

    public void setNext(BlockHeader blockHeader) {
        setNext(blockHeader.getPosition());
    }

    public void setPrev(int prev) {
        this.prev = prev;

        if (data != null) {
            Raw.writeIntLittleEndian(data, offset + 8, prev);
        }

    }

    public void setStamp(int stamp) {
        this.stamp = stamp;

        if (data != null) {
            Raw.writeShortLittleEndian(data, offset + 0, (short)stamp);
        }
    }

    public void setPrev(BlockHeader blockHeader) {
        setPrev(blockHeader.getPosition());
    }
}
