/*
 * Adds nothing to ConfigItem; it only gives these items a separate type.
 */
package cn.tortavan.unzip.rar;

public interface ExtraConfigItem extends ConfigItem {
}
