package cn.tortavan.unzip.rar;

/**
 * 可以比较int数组
 */
public class IntArrayWrapper implements IntSequence {

    public final int[] values;

    public IntArrayWrapper(int[] input) {
        values = ArrayUtils.copy(input);
    }

    @Override
    public int getLast() {
        // An empty array throws ArrayIndexOutOfBoundsException.
        return values[values.length - 1];
    }

    @Override
    public int[] getValues() {
        return ArrayUtils.copy(values);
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
        // Equality is by array contents and only against other IntArrayWrapper instances; hashCode
        // must stay consistent with it.
        return ArrayUtils.areEqual(values, that.values);
    }

    @Override
    public int hashCode() {
        return ArrayUtils.hashOf(values);
    }
}
