package cn.tortavan.unzip.rar;

/**
 * 占位
 */
public final class UnusedPlaceholder {
}
