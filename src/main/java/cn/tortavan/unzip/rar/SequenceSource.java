package cn.tortavan.unzip.rar;

/**
 * The items a SequenceWrapper2 shows.
 */
public interface SequenceSource {
    boolean isEmpty();

    int size();
}
