/*
 * An implementation returns the int that identifies it; nothing else is asked of an item.
 */
package cn.tortavan.unzip.rar;

/**
 * An item that ConfigBuilder stores under its key.
 */
public interface ConfigItem {
    int getKey();
}
