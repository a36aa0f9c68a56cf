/*
 * Subclasses decide what to do with each EventData passed to dispatchEvent.
 */
package cn.tortavan.unzip.rar;

public abstract class EventReceiver {
    public abstract void dispatchEvent(EventData event);
}
