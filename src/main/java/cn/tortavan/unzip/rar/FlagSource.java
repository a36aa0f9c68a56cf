/*
 * Something that reports its flags as one int.
 */
package cn.tortavan.unzip.rar;

public interface FlagSource {
    int getFlags();
}
