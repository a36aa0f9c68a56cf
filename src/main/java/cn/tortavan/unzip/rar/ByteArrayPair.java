/*
 * Holds two byte-array references in final fields; the arrays are stored as given, not copied, so
 * their contents can still change.
 */
package cn.tortavan.unzip.rar;

public class ByteArrayPair {

    public final byte[] second;
    public final byte[] first;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getSecond() {
        return second;
    }

    public byte[] getFirst() {
        return first;
    }

}
