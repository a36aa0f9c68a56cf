/*
 * Runnable that runs a pending task and passes any Exception it throws to a central handler
 * instead of letting it escape the running thread.
 */
package cn.tortavan.unzip.rar;

/**
 * 安全的Runable.
 */
public final class SafeRunnable implements Runnable {
    public final PendingTask target;

    public SafeRunnable(PendingTask target) {
        this.target = target;
    }

    @Override

    public final void run() {
        try {
            PendingTask.execute(target);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }
}
