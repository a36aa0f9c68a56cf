/*
 * Extends the ring-buffer queue with a producer index field whose Unsafe field offset is computed
 * once, so code can address that field directly.
 */
package cn.tortavan.unzip.rar;

import rx.internal.util.SuppressAnimalSniffer;
import rx.internal.util.unsafe.UnsafeAccess;

@SuppressAnimalSniffer
public abstract class PaddedProducerQueue<E> extends RingBufferQueue<E> {

    public final static long producerIndexOffset = UnsafeAccess.addressOf(PaddedProducerQueue.class, "producerIndex");

    public long producerIndex;
    public long paddingBefore;
    public long paddingAfter;

    public PaddedProducerQueue(int queueCapacity) {
        super(queueCapacity);
    }
}
