/*
 * Receives events and passes each one unchanged to the ValueConsumer given at construction,
 * through onResult.
 */
package cn.tortavan.unzip.rar;

public final class EventForwarder extends EventReceiver {
    public final ValueConsumer target;

    public EventForwarder(ValueConsumer target) {
        this.target = target;
    }

    @Override
    public void dispatchEvent(EventData event) {
        this.target.onResult(event);
    }
}
