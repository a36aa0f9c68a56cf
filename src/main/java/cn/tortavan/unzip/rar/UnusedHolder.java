/*
 * An empty final class with no fields or methods.
 */
package cn.tortavan.unzip.rar;

public final class UnusedHolder {
}
