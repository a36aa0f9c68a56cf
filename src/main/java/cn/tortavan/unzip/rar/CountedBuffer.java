/*
 * Abstract ring-buffer queue with public long counters for sizes, times and hit, miss, load and
 * eviction counts; nothing here sets them, so they start at zero.
 */
package cn.tortavan.unzip.rar;

public abstract class CountedBuffer<E> extends RingBufferQueue<E> {
    public long capacityBytes;
    public long endNanos;
    public long evictCount;
    public long hitCount;
    public long lastNanos;
    public long loadCount;
    public long maxBytes;
    public long minBytes;
    public long missCount;
    public long peakBytes;
    public long readCount;
    public long sizeBytes;
    public long startNanos;
    public long totalCount;
    public long writeCount;

    public CountedBuffer(int capacity) {
        super(capacity);
    }
}
