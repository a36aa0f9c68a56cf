/*
 * Pairs a mutable completion listener with a final lock object, so callers can synchronize on the
 * lock while reading or replacing the listener through the static accessors.
 */
package cn.tortavan.unzip.rar;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * A task's completion listener and the lock it is called and cleared under.
 */
public class ListenerHolder {
    public final Object lock = new Object();
    public OnCompleteListener listener;

    public ListenerHolder(OnCompleteListener listener) {
        this.listener = listener;
    }

    public static Object getLock(ListenerHolder holder) {
        return holder.lock;
    }

    public static OnCompleteListener getListener(ListenerHolder holder) {
        return holder.listener;
    }
}
