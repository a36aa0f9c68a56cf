package cn.tortavan.unzip.rar;

/**
 * An event that EventForwarder hands on as a result.
 */
public interface EventData extends ResultValue {
}
