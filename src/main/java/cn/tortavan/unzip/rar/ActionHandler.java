package cn.tortavan.unzip.rar;

/**
 * Marker for the handler that HandlerHolder keeps.
 */
public interface ActionHandler {
}
