/*
 * Adds a volatile consumer index to the ring-buffer queue. It is read with a plain volatile load
 * and changed only by compare-and-swap through Unsafe.
 */
package cn.tortavan.unzip.rar;

import rx.internal.util.SuppressAnimalSniffer;
import rx.internal.util.unsafe.UnsafeAccess;

@SuppressAnimalSniffer
public abstract class ConsumerIndexQueue<E> extends RingBufferQueue<E> {
    /**
     * The offset is resolved once by field name, so renaming consumerIndex breaks the lookup.
     */
    public static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.addressOf(ConsumerIndexQueue.class, "consumerIndex");
    public volatile long consumerIndex;

    public ConsumerIndexQueue(int capacity) {
        super(capacity);
    }

    public final long lvConsumerIndex() {
        return consumerIndex;
    }

    public final boolean casConsumerIndex(long expect, long newValue) {
        // Returns false and leaves the index unchanged when it no longer equals expect.
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, CONSUMER_INDEX_OFFSET, expect, newValue);
    }
}
