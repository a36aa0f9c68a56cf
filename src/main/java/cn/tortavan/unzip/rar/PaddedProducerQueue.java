package cn.tortavan.unzip.rar;

@MarkerAnnotation
public abstract class PaddedProducerQueue<E> extends ArrayQueueBase<E> {

    /**
     * Field offset of producerIndex, looked up once when the class loads, for use with
     * UnsafeAccess.
     */
    public final static long producerIndexOffset = UnsafeAccess.fieldOffset(PaddedProducerQueue.class, "producerIndex");

    public long paddingBefore;
    public long paddingAfter;

    public PaddedProducerQueue(int queueCapacity) {
        super(queueCapacity);
    }
}
