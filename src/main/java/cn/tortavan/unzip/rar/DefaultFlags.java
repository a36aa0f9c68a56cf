/*
 * Holds a single short flag constant whose value has only the lowest bit set.
 */
package cn.tortavan.unzip.rar;

public class DefaultFlags {

    public static final short DEFAULT_FLAG = 0x0001;

}
