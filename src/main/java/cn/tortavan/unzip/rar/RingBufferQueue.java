/*
 * An abstract AbstractQueue base that keeps elements in an AtomicReferenceArray whose size is a
 * power of two. A long sequence number maps to a slot by a bitwise AND with mask. Subclasses
 * supply offer, poll, peek and size. The helpers read slots with get, a volatile read, and write
 * them with set or with lazySet, an ordered store.
 */
package cn.tortavan.unzip.rar;

import rx.internal.util.unsafe.Pow2;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class RingBufferQueue<E> extends AbstractQueue<E> {
    public final int mask;
    public final AtomicReferenceArray<E> buffer;

    public RingBufferQueue(int capacity) {
        // Rounds the capacity up to a power of two: 1000 becomes 1024, so mask is 1023 and
        // sequence 1025 lands in slot 1.
        capacity = Pow2.roundToPowerOfTwo(capacity);
        this.mask = capacity - 1;
        this.buffer = new AtomicReferenceArray<>(capacity);
    }

    public void clear() {
        @SuppressWarnings("unused")
        Object element;
        // Polls until poll returns null and isEmpty is also true, so it depends on the subclass's
        // poll and isEmpty.
        for (element = this.poll(); null != element || !this.isEmpty(); element = this.poll()) {
        }

    }

    public Iterator<E> iterator() {
        // Because iteration is unsupported, AbstractCollection methods that iterate, such as
        // contains and toString, also throw.
        throw new UnsupportedOperationException();
    }

    public final E readAt(int index) {
        return this.buffer.get(index);
    }

    public final E readFromArray(AtomicReferenceArray<E> array, int index) {
        return array.get(index);
    }

    public final void lazySetElement(int index, E element) {
        this.buffer.lazySet(index, element);
    }

    public final E loadAt(int index) {
        return loadFromArray(this.buffer, index);
    }

    public final E loadFromArray(AtomicReferenceArray<E> array, int index) {
        return array.get(index);
    }

    public final int maskIndex(long index, int mask) {
        // Casting to int keeps the low 32 bits, and mask fits in them, so the result equals index
        // & mask.
        return (int)index & mask;
    }

    public final int indexFor(long index) {
        return (int)index & this.mask;
    }

    public final void storeLazily(AtomicReferenceArray<E> array, int index, E element) {
        array.lazySet(index, element);
    }

    public final void storeInArray(AtomicReferenceArray<E> array, int index, E element) {
        array.set(index, element);
    }

    public final void lazySetAt(int index, E element) {
        this.buffer.lazySet(index, element);
    }

    public final void lazySetInArray(AtomicReferenceArray<E> array, int index, E element) {
        array.lazySet(index, element);
    }

}
