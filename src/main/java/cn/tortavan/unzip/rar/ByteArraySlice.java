/*
 * Pairs a byte array with an offset and a length; the two-argument constructor uses -1 for the
 * length. Two slices are equal when their offsets match and their arrays hold the same bytes, and
 * length takes no part. hashCode XORs the offset with the array hash, so equal slices hash alike.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.util.Arrays;

public class ByteArraySlice {
    public byte[] bytes;
    public int length;
    public int offset;

    public ByteArraySlice(byte[] bytes, int offset) {
        this(bytes, offset, -1);
    }

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    public int getOffset() {
        return this.offset;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public int getLength() {
        return this.length;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof ByteArraySlice)) {
            return false;
        }
        ByteArraySlice other = (ByteArraySlice) obj;
        if (other.offset != this.offset) {
            return false;
        }
        return Arrays.areEqual(this.bytes, other.bytes);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.offset ^ Arrays.hashCode(this.bytes);
    }
}
