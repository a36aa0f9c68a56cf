/*
 * Holds one shared int constant whose value is zero.
 */
package cn.tortavan.unzip.rar;

public class DefaultConstants
{
    public static final int DEFAULT_VALUE = 0;
}
