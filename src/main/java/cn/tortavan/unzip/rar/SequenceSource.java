/*
 * Unlike SequenceModel, its size and emptiness throw no checked exception.
 */
package cn.tortavan.unzip.rar;

/**
 * The items a SequenceSourceModel shows.
 */
public interface SequenceSource {
    boolean isEmpty();

    int size();
}
