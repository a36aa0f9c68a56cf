package cn.tortavan.unzip.rar;

import rx.internal.util.unsafe.MessagePassingQueue;

import java.util.AbstractQueue;

/**
 * Queue base class holding sixteen long padding fields.
 *
 * @param <E> element type
 */
public abstract class PaddedQueue<E> extends AbstractQueue<E> implements MessagePassingQueue<E> {
    /**
     * Sixteen longs, 128 bytes in all; nothing in this class reads or writes them.
     */
    public long pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8, pad9, pad10, pad11,
            pad12, pad13, pad14, pad15, pad16;
}
