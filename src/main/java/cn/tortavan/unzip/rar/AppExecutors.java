/*
 * Bundles three executors so callers choose where work runs: one background thread for disk work,
 * a fixed pool for network work, and the main looper for UI work.
 */
package cn.tortavan.unzip.rar;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public static final int THREAD_COUNT = 3;
    public final Executor diskIO;
    public final Executor mainThread;
    public final Executor networkIO;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor getDiskIO() {
        return this.diskIO;
    }

    public Executor getMainThread() {
        return this.mainThread;
    }

    public Executor getNetworkIO() {
        return this.networkIO;
    }

    public AppExecutors() {
        // Disk tasks run one at a time in submission order on a single thread. Up to THREAD_COUNT
        // network tasks run at once.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(THREAD_COUNT), new MainThreadExecutor());
    }

    public static class MainThreadExecutor implements Executor {
        public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            // Posts the task to the main looper instead of running it inline, so it runs later
            // even when called from the main thread.
            this.mainThreadHandler.post(runnable);
        }
    }
}
