/*
 * Singleton factory for scheduled executors whose threads are numbered and named after their kind.
 */
package cn.tortavan.unzip.rar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the app's thread pools.
 */
public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();

    public static ThreadPools get() {
        return INSTANCE;
    }

    public ScheduledExecutorService newScheduledExecutor(int threads, ThreadPoolKind kind) {
        // Each pool gets its own counter, so its threads are named scheduled-1, scheduled-2 and so
        // on.
        AtomicInteger count = new AtomicInteger();
        // The unconfigurable wrapper stops callers from casting back to ThreadPoolExecutor to
        // change the pool's settings.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(threads,
                r -> new Thread(r, kind.name().toLowerCase() + "-" + count.incrementAndGet())));
    }
}
