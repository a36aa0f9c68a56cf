/*
 * Marker subtype of ConfigItem with no members of its own.
 */
package cn.tortavan.unzip.rar;

public interface PrimaryConfigItem extends ConfigItem {
}
