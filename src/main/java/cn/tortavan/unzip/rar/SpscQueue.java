/*
 * Bounded queue for one producer thread and one consumer thread, built on the ring buffer and mask
 * inherited from RingBufferQueue. Each side advances its own atomic index, and a null slot means
 * free, so offer and poll judge fullness and emptiness from the slot itself rather than from the
 * other side's index. offer keeps a plain lookAheadLimit field that only the producer touches,
 * letting most offers skip the full check.
 */
package cn.tortavan.unzip.rar;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscQueue<E> extends RingBufferQueue<E> {
    /**
     * Upper bound for the look-ahead step, read from the jctools.spsc.max.lookahead.step system
     * property, 4096 when unset.
     */
    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger(
            "jctools.spsc.max.lookahead.step",
            4096
    );

    public final AtomicLong producerIndex = new AtomicLong();
    public final AtomicLong consumerIndex = new AtomicLong();
    public final int lookAheadStep;

    public long lookAheadLimit;

    public SpscQueue(int capacity) {
        super(capacity);

        // A quarter of the capacity, capped by MAX_LOOKAHEAD_STEP; a capacity argument of 64 gives
        // a step of 16.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    public final long getConsumerIndex() {
        return consumerIndex.get();
    }

    public final void setConsumerIndex(long sequence) {
        consumerIndex.lazySet(sequence);
    }

    public final long getProducerIndex() {
        return producerIndex.get();
    }

    public final void setProducerIndex(long sequence) {
        producerIndex.lazySet(sequence);
    }

    @Override
    public boolean isEmpty() {
        return getProducerIndex() == getConsumerIndex();
    }

    @Override
    public boolean offer(E item) {
        Objects.requireNonNull(item, "Null is not a valid element");

        final AtomicReferenceArray<E> buffer = this.buffer;
        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        final int producerOffset = maskIndex(producerIndex, mask);

        // Checks a slot further ahead so the full test is not needed on every offer.
        if (producerIndex >= lookAheadLimit) {
            final int lookAheadOffset = maskIndex(producerIndex + lookAheadStep, mask);

            if (loadFromArray(buffer, lookAheadOffset) == null) {
                // The consumer frees slots in order, so a free slot one step ahead means every
                // slot up to it is free; offers below the new limit write without checking.
                lookAheadLimit = producerIndex + lookAheadStep;
            } else if (loadFromArray(buffer, producerOffset) != null) {
                // The look-ahead slot is busy and the current slot is still occupied, so the queue
                // is full.
                return false;
            }
        }

        lazySetInArray(buffer, producerOffset, item);
        setProducerIndex(producerIndex + 1);

        return true;
    }

    @Override
    public E peek() {
        // Returns the element at the consumer's slot without removing it, or null when that slot
        // is empty.
        return loadAt(indexFor(getConsumerIndex()));
    }

    @Override
    public E poll() {
        final long currentConsumerIndex = getConsumerIndex();
        final int consumerOffset = indexFor(currentConsumerIndex);
        final AtomicReferenceArray<E> buffer = this.buffer;
        final E item = loadFromArray(buffer, consumerOffset);

        if (item == null) {
            return null;
        }

        // Clearing the slot before advancing the index frees it for offer, which tests slots
        // rather than the consumer index.
        lazySetInArray(buffer, consumerOffset, null);
        setConsumerIndex(currentConsumerIndex + 1);

        return item;
    }

    @Override
    public int size() {
        long ci = getConsumerIndex();

        // Retries until the consumer index is stable around the producer read.
        while (true) {
            long pi = getProducerIndex();
            long li = getConsumerIndex();

            // The consumer index did not move around the producer read, so the difference is a
            // consistent snapshot.
            if (ci == li) {
                return (int) (pi - li);
            }

            ci = li;
        }
    }
}
