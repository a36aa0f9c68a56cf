package cn.tortavan.unzip.rar;

import java.util.AbstractList;

/**
 * A read-only list view backed by an array; it does not modify the source array.
 */

public class ArrayListView extends AbstractList {
    /**
     * The array is held, not copied, so later writes to it show through this list.
     */
    public final Object[] array;

    public ArrayListView(Object[] array) {
        this.array = array;
    }

    @Override
    public Object get(int idx) {
        return array[idx];
    }

    @Override
    public int size() {
        return array.length;
    }
}
