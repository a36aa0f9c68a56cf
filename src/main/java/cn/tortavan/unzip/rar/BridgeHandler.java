/*
 * Implementations receive these calls from BridgeWebViewClient rather than from the page itself.
 */
package cn.tortavan.unzip.rar;

/**
 * The page side of the JS bridge that BridgeWebViewClient drives: told when the bridge script is
 * in the page, and asked to pull the messages the page has queued.
 */
public interface BridgeHandler {
    void onBridgeLoaded();

    void fetchMessagesFromJs();
}
