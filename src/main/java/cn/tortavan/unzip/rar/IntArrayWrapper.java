/*
 * Wraps a copied int array as a Bouncy Castle Polynomial whose present exponents are the array
 * entries. Equality and hashing compare contents, so instances work as map keys or set members.
 * Both the constructor and getExponentsPresent clone, so the caller's input array and returned
 * arrays are separate from the stored one.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.math.field.Polynomial;
import org.bouncycastle.util.Arrays;

/**
 * 可以比较int数组
 */
public class IntArrayWrapper implements Polynomial {

    public final int[] values;

    public IntArrayWrapper(int[] input) {
        values = Arrays.clone(input);
    }

    @Override
    public int getDegree() {
        // Takes the last entry as the degree, which is the highest exponent only if the entries
        // are in ascending order. An empty array throws ArrayIndexOutOfBoundsException here.
        return values[values.length - 1];
    }

    @Override
    public int[] getExponentsPresent() {
        return Arrays.clone(values);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntArrayWrapper)) {
            return false;
        }
        IntArrayWrapper that = (IntArrayWrapper) o;
        return Arrays.areEqual(values, that.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
