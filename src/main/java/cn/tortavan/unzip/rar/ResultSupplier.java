/*
 * Supplies a ResultValue on demand through its single get method.
 */
package cn.tortavan.unzip.rar;

public interface ResultSupplier {

    ResultValue get();

}
