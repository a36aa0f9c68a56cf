/*
 * Abstract PaddedQueue subclass that exposes its element array and a long size as public fields.
 */
package cn.tortavan.unzip.rar;

public abstract class ElementBuffer<E> extends PaddedQueue<E> {
    public E[] elements;
    public long size;
}
