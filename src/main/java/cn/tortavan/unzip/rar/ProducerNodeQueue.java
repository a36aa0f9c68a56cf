/*
 * Holds the producer-side node of a linked queue with two kinds of access: a plain get and set,
 * and a volatile read through Unsafe at the field's memory offset.
 */
package cn.tortavan.unzip.rar;

import rx.internal.util.SuppressAnimalSniffer;
import rx.internal.util.unsafe.UnsafeAccess;

import rx.internal.util.atomic.LinkedQueueNode;

@SuppressAnimalSniffer
public abstract class ProducerNodeQueue<E> extends PaddedQueue<E> {

    /**
     * Resolved once at class load; lvProducerNode depends on this offset naming the producerNode
     * field.
     */
    public static final long PRODUCER_NODE_OFFSET = UnsafeAccess.addressOf(ProducerNodeQueue.class, "producerNode");
    public LinkedQueueNode<E> producerNode;

    public final LinkedQueueNode<E> getProducerNode() {
        return producerNode;
    }

    /**
     * Reads the producer node with volatile semantics.
     */
    public final LinkedQueueNode<E> lvProducerNode() {
        return (LinkedQueueNode<E>) UnsafeAccess.UNSAFE.getObjectVolatile(this, PRODUCER_NODE_OFFSET);
    }

    public final void setProducerNode(LinkedQueueNode<E> node) {
        producerNode = node;
    }
}
