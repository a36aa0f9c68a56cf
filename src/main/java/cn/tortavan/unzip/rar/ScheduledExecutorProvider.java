/*
 * Supplies the delayed-task scheduler by asking ThreadPools for a scheduled executor on each call,
 * passing 1 and the SCHEDULED kind.
 */
package cn.tortavan.unzip.rar;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorProvider implements DelayedTaskScheduler.ExecutorSupplier {
    @Override
    public final ScheduledExecutorService createExecutor() {
        return ThreadPools.get().newScheduledExecutor(1, ThreadPoolKind.SCHEDULED);
    }
}
