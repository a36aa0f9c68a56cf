/*
 * Abstract element buffer that adds a public long capacity field for subclasses.
 */
package cn.tortavan.unzip.rar;

public abstract class AbstractSizedCollection<E> extends ElementBuffer<E> {

    public long capacity;

}
