/*
 * Builds a block header from an existing BaseBlock and fills in the CRC, type, flags and size
 * fields from a little-endian byte array.
 */
package cn.tortavan.unzip.rar;

import com.github.junrar.io.Raw;
import com.github.junrar.rarfile.BaseBlock;

public class RarBlockHeader extends BaseBlock {

    public short crc;

    public byte type;
    public short flags;

    public short size;

    public static final short BASE_HEADER_SIZE = 7 - 1;

    public RarBlockHeader(BaseBlock rarHeader, byte[] bytes) {
        super(rarHeader);

        // Layout read here: CRC at offset 0, type at byte 2, flags at offset 3, size at offset 5.
        crc = Raw.readShortLittleEndian(bytes,0);

        // type and flags start at zero, so |= just stores the value; bytes must hold at least
        // seven entries.
        type |= bytes[2] & 0xff;
        flags |= Raw.readShortLittleEndian(bytes, 3);

        // Read as a signed short, so a size of 0x8000 or more comes out negative.
        size =  Raw.readShortLittleEndian(bytes, 5);
    }

    public short getSize() {
        return size;
    }

    public short getCrc() {
        return crc;
    }

    public short getFlags() {
        return  flags;
    }

    public byte getType() {
        return type;
    }

}
