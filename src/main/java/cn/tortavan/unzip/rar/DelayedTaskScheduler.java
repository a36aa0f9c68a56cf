/*
 * Declares only a nested factory interface that creates a ScheduledExecutorService on request.
 */
package cn.tortavan.unzip.rar;

import java.util.concurrent.ScheduledExecutorService;

public interface DelayedTaskScheduler {
    /**
     * Supplies the executor that delayed tasks run on.
     */
    interface ExecutorSupplier {
        ScheduledExecutorService createExecutor();
    }
}
