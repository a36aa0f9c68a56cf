/*
 * A ConfigItem subtype that declares no members of its own.
 */
package cn.tortavan.unzip.rar;

public interface SecondaryConfigItem extends ConfigItem {
}
