/*
 * Turns non-negative integers into lowercase labels. toRoman builds Roman numerals by looking up
 * each decimal digit in a fixed table for its place. toLetters builds alphabetic labels in the
 * style a to z, then aa, and so on.
 */
package cn.tortavan.unzip.rar;

/**
 * Miscellaneous- Support for Roman Numerals
 */

public class RomanNumerals {
    /**
     * Inputs above this wrap around by subtracting it. For example, 5000 becomes 4, which gives
     * "iv".
     */
    public static final int MAX_ROMAN = 4996;
    public static final String[] ONES = {"", "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix"};
    public static final String[] TENS = {"", "x", "xx", "xxx", "xl", "l", "lx", "lxx", "lxxx", "xc"};
    /**
     * 百
     */
    public static final String[] HUNDREDS = {"", "c", "cc", "ccc", "cd", "d", "dc", "dcc", "dccc", "cm"};
    /**
     * 千
     */
    public static final String[] THOUSANDS = {"", "m", "mm", "mmm", "mmmm"};

    public RomanNumerals() {
    }

    public static String toLetters(int n) {
        // 0 gives "a", 25 gives "z", 26 gives "aa" and 28 gives "ac" (d = 1, c = 2).
        int d = n / 26;
        int c = n % 26;
        StringBuilder sb = new StringBuilder();
        // Larger values recurse on the leading part. For example, 702 gives d = 27 and c = 0, so
        // the result is toLetters(26), "aa", followed by "a", giving "aaa".
        if (d > 26) {
            sb.append(toLetters(d - 1));
            sb.append((char)(97 + c));
        } else if (d == 0) {
            sb.append((char)(97 + c));
        } else {
            sb.append((char)(97 + d - 1));
            sb.append((char)(97 + c));
        }

        return sb.toString();
    }

    public static String toRoman(int n) {
        while(n > MAX_ROMAN) {
            n -= MAX_ROMAN;
        }

        // Each place selects one table entry. For example, 4996 gives "mmmm", "cm", "xc" and "vi",
        // which join to "mmmmcmxcvi". A negative n gives a negative index and throws, and 0 gives
        // "".
        String th = THOUSANDS[n / 1000];
        n %= 1000;
        String h = HUNDREDS[n / 100];
        n %= 100;
        String t = TENS[n / 10];
        n %= 10;
        String o = ONES[n];
        return String.format("%s%s%s%s", th, h, t, o);
    }
}
