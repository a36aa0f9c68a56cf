/*
 * Holds one ActionHandler, set once at construction in a final field.
 */
package cn.tortavan.unzip.rar;

public final class HandlerHolder {
    public final ActionHandler handler;

    public HandlerHolder(ActionHandler handler) {
        this.handler = handler;
    }
}
