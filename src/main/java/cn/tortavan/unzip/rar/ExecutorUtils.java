/*
 * Static helpers that hand Runnables to one of three places: a shared five-thread pool, a single
 * background thread that runs tasks one at a time in submit order, or the main thread through a
 * lazily created Handler on the main Looper.
 */
package cn.tortavan.unzip.rar;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 *
 * 主要用来运行子线程或者主线程
 */
public class ExecutorUtils {
    public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    public static AtomicReference<Handler>  mainHandler = new AtomicReference<Handler>();
    public static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * 在单例单线程
     */
    public static void runOnSingleThread(Runnable task){
        singleExecutor.execute(task);
    }

    /**
     * 在线程池执行
     */
    public static void runOnPool(Runnable task){
        threadPool.execute(task);
    }
    public static void runOnMainThread(Runnable task){
        // Check and set are separate steps, so concurrent first calls may each create a Handler;
        // whichever is stored last is used, and every Handler posts to the same main Looper.
        if(mainHandler.get()==null){
            mainHandler.set(new Handler(Looper.getMainLooper()));
        }
        mainHandler.get().post(task);
    }
}
