/*
 * Returns the library's process-wide default bus, so all callers post to and register on the same
 * one.
 */
package cn.tortavan.unzip.rar;

import org.greenrobot.eventbus.EventBus;

/**
 * The EventBus events of the file screens go through.
 */
public class AppEventBus {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
