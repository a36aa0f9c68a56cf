package cn.tortavan.unzip.rar;

/**
 * Marker for what a StringResolver finds.
 */
public interface LookupResult {
}
