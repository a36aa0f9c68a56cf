/*
 * Empty interface with no methods; implementing it only adds this type.
 */
package cn.tortavan.unzip.rar;

public interface Marker {
}
