package cn.tortavan.unzip.rar;

import com.google.android.gms.tasks.Task;

public final class CompletionRunnable implements Runnable {

    public final ListenerHolder task;
    public final Task result;

    public CompletionRunnable(ListenerHolder task, Task result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        // Check and call run under the lock, so a listener cleared under the same lock is not
        // called afterwards.
        synchronized (ListenerHolder.getLock(task)) {
            if (ListenerHolder.getListener(task) != null) {
                ListenerHolder.getListener(task).onComplete(result);
            }
        }
    }
}
