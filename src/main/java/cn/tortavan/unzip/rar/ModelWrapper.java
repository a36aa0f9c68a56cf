package cn.tortavan.unzip.rar;

/**
 * Custom method sorter that a ClassIntrospectorBuilder may carry; FreeMarker keeps its own
 * MethodSorter package-private.
 */
public interface ModelWrapper {
}
