package cn.tortavan.unzip.rar;

import com.github.junrar.io.Raw;

public class BlockHeader extends ByteBlock {
    /**
     * Layout from offset: type short at 0, length short at 2, checksum int at 4, dataOffset int at
     * 8.
     */
    public static final int SIZE = 12;

    public int dataOffset;

    public int checksum;

    public int type;

    public int length;

    /**
     * Fields cache the values. With a null data buffer they are the only storage; otherwise
     * getters reread the buffer.
     */
    public BlockHeader(byte[] o) {
        super(o);

    }

    public void setLength(int length) {
        // Only the low 16 bits survive, in both the field and the buffer: 70000 reads back as
        // 4464.
        this.length = (length &  0xFFFF);
        if (data != null) {
            Raw.writeShortLittleEndian(data, offset + 2, (short)length);
        }
    }

    public int getLength() {
        if (data != null) {
            this.length = Raw.readShortLittleEndian(data, offset + 2) & 0xFFFF;
        }
        return this.length;
    }

    public int getChecksum() {
        if (data != null) {
            this.checksum =  Raw.readIntLittleEndian(data, offset + 4);
        }
        return this.checksum;
    }

    public int getType() {
        if (data != null) {
            this.type = Raw.readShortLittleEndian(data, offset + 0) & 0xFFFF;
        }
        return this.type;
    }

    public int getDataOffset() {
        if (data != null) {
            this.dataOffset = Raw.readIntLittleEndian(data, offset + 8);
        }
        return this.dataOffset;
    }

    // Updates the headers at the stored positions, which share this buffer.
    public void copyFrom(BlockHeader blockHeader) {
        BlockHeader tempHeader = new BlockHeader(data);
        // Here dataOffset and checksum act as the next and previous header positions, and this
        // header is linked in just before blockHeader.
        setDataOffset(blockHeader.getPosition());
        tempHeader.setPosition(getDataOffset());
        // This must read the neighbour's checksum before the next step overwrites it.
        setChecksum(tempHeader.getChecksum());
        tempHeader.setChecksumFrom(this);
        tempHeader.setPosition(getChecksum());
        tempHeader.setDataOffsetFrom(this);
    }

    // Points the headers at the stored positions, which share this buffer, at each other.
    public void swapFields() {
        BlockHeader copyHeader = new BlockHeader(data);
        // Neighbours are repointed past this header; its own fields are left as they were.
        copyHeader.setPosition(getDataOffset());
        copyHeader.setChecksum(getChecksum());
        copyHeader.setPosition(getChecksum());
        copyHeader.setDataOffset(getDataOffset());
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
        if (data != null) {
            Raw.writeIntLittleEndian(data, offset + 4, checksum);
        }
    }

    public void setChecksumFrom(BlockHeader blockHeader) {
        setChecksum(blockHeader.getPosition());
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;

        if (data != null) {
            Raw.writeIntLittleEndian(data, offset + 8, dataOffset);
        }

    }

    public void setType(int type) {
        this.type = type;

        if (data != null) {
            Raw.writeShortLittleEndian(data, offset + 0, (short)type);
        }
    }

    public void setDataOffsetFrom(BlockHeader blockHeader) {
        setDataOffset(blockHeader.getPosition());
    }
}
