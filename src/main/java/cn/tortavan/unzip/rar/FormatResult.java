/*
 * Holds no data; every caller of empty() gets the same instance, so it compares by reference.
 */
package cn.tortavan.unzip.rar;

/**
 * What a TextFormatter gives back; empty() is the shared result with nothing in it.
 */
public final class FormatResult {
    public static final FormatResult EMPTY = new FormatResult();

    public static FormatResult empty() {
        return EMPTY;
    }
}
