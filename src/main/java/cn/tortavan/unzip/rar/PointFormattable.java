package cn.tortavan.unzip.rar;

/**
 * Implemented by types whose point output follows a caller-given format string.
 */
public interface PointFormattable {
    /**
     * Sets the format for points.
     *
     * @param format point format
     */
    void setPointFormat(String format);
}
