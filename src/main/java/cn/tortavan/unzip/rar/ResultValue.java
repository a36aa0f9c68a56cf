package cn.tortavan.unzip.rar;

/**
 * Marker for a value that a ResultSupplier gives and a ValueConsumer takes.
 */
public interface ResultValue {
}
