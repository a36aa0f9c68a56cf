package cn.tortavan.unzip.rar;

/**
 * An entry of a list that an ItemListProcessor handles.
 */
public interface ListItem {
}
