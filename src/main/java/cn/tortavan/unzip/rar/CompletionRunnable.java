/*
 * Delivers a completed Task to the listener kept in a ListenerHolder, doing so under that holder's
 * lock; when the listener is null, nothing is called.
 */
package cn.tortavan.unzip.rar;

import com.google.android.gms.tasks.Task;

public final class CompletionRunnable implements Runnable {

    public final ListenerHolder holder;
    public final Task result;

    public CompletionRunnable(ListenerHolder holder, Task result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (ListenerHolder.getLock(holder)) {
            // The listener is read twice, and both reads happen inside the same synchronized
            // block.
            if (ListenerHolder.getListener(holder) != null) {
                ListenerHolder.getListener(holder).onComplete(result);
            }
        }
    }
}
