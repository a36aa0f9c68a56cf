package cn.tortavan.unzip.rar;

public class RarBlockHeader extends RarBaseHeader {

    public short crc;

    public byte type;
    public byte flags;

    public short size;

    public static final short BASE_HEADER_SIZE = 7 - 1;

    public RarBlockHeader(RarBaseHeader rarHeader, byte[] bytes) {
        super(rarHeader);

        // Layout read here: CRC at offset 0, type at byte 2, flags at byte 3, size at offset 4.
        crc = ByteUtils.readShort(bytes,0);

        // ORing into a zero field simply stores the byte.
        type |= bytes[2] & 0xff;
        flags |= bytes[3] & 0xff;

        size =  ByteUtils.readShort(bytes, 4);
    }

    public short getSize() {
        return size;
    }

    public short getCrc() {
        return crc;
    }

    public byte getFlags() {
        return  flags;
    }

    public byte getType() {
        return type;
    }

}
