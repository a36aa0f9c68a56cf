/*
 * Immutable tag carrying the id of the payment call.
 */
package cn.tortavan.unzip.rar;

/**
 * The payment call that a recorded event belongs to.
 */
public class BizContext {
    public final String bizId;

    public BizContext(String bizId) {
        this.bizId = bizId;
    }
}
