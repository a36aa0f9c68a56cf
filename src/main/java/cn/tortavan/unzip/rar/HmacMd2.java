/*
 * Passes the algorithm name hmac-md2 to its base class.
 */
package cn.tortavan.unzip.rar;

/**
 * HMAC-MD2<br>
 * 使用MD2为摘要算法的HMAC算法
 */

public final class HmacMd2 extends HmacBase {
    public HmacMd2() {
        super("hmac-md2");
    }
}
