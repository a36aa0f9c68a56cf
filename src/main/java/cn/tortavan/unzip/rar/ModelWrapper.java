package cn.tortavan.unzip.rar;

/**
 * Custom method sorter that a CacheableWrapperConfig may carry; FreeMarker keeps its own
 * MethodSorter package-private.
 */
public interface ModelWrapper {
}
