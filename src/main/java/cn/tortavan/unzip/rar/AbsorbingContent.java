/*
 * A one-method contract for Content items that take earlier items of their layer, reached through
 * a ListIterator.
 */
package cn.tortavan.unzip.rar;

import java.util.ListIterator;

/**
 * Content that takes over the contents before it in its layer.
 */
public interface AbsorbingContent {
    void takeChildren(ListIterator<Content> contents);
}
