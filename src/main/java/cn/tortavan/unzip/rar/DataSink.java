/*
 * Declares a receiver taking whole blocks, byte ranges, a length and trailing bytes.
 */
package cn.tortavan.unzip.rar;

public interface DataSink {
    void writeBlock(byte[] data);

    void writeBytes(byte[] data, int offset, int length);

    void writeLength(long length);

    void writeTail(byte[] data);
}
