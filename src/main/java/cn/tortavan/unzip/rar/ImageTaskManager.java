/*
 * Deduplicates image downloads by key. load returns the running task for a key or creates one, and
 * each caller's callback joins that task's list. The task runs once on a shared cached thread
 * pool: it fetches the source, saves the stream into the disk cache under the key, drops itself
 * from the map, then passes the key and any exception to each attached callback. A callback that
 * arrives after notification has begun is rejected through onFailure. TaskCanceller detaches one
 * callback without stopping the download.
 */
package cn.tortavan.unzip.rar;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.exceptions.ImageDownloadTaskAddFailureException;
import com.zzhoujay.richtext.exceptions.ImageLoadCancelledException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageTaskManager {
    /**
     * Downloads still in progress, by image key. All access synchronizes on the map itself.
     */
    public final HashMap<String, ImageDownloadTask> tasks;
    public final OnTaskFinishedListener taskFinishedListener = new OnTaskFinishedListener() {
        @Override
        public void onTaskFinished(String key) {
            synchronized (tasks) {
                tasks.remove(key);
            }
        }
    };

    public ImageTaskManager() {
        tasks = new HashMap<>();
    }

    public static ImageTaskManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public CancelableTask load(ImageHolder holder, StreamFetcher fetcher, ImageDownloadCallback callback) {

        String key = holder.getKey();
        synchronized (tasks) {
            // A key that is already present means a download is running, so this caller joins it
            // instead of fetching again.
            ImageDownloadTask task = tasks.get(key);
            if (task == null) {
                task = new ImageDownloadTask(holder.getSource(), key, fetcher, taskFinishedListener);
                tasks.put(key, task);
            }
            // Done inside the tasks lock, so a task found in the map cannot remove its key
            // meanwhile. A task leaves RUNNING only after that removal, so the callback here is
            // accepted.
            return ImageDownloadTask.submit(task, getExecutor(), callback);
        }
    }

    public static ExecutorService getExecutor() {
        return ExecutorHolder.getExecutor();
    }

    public interface OnTaskFinishedListener {
        void onTaskFinished(String key);
    }

    /**
     * Holder class: the single instance is created when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static final ImageTaskManager instance = new ImageTaskManager();

        public static ImageTaskManager getInstance() {
            return instance;
        }
    }

    public static class ExecutorHolder {
        /**
         * A cached pool creates a thread for each concurrent download when none is idle, and
         * reuses idle ones.
         */
        public static final ExecutorService executor = Executors.newCachedThreadPool();

        public static ExecutorService getExecutor() {
            return executor;
        }
    }

    public static class ImageDownloadTask implements Runnable {
        public static final int STATE_IDLE = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_LOADED = 2;
        public static final int STATE_COMPLETED = 3;
        public final String source;
        public final ArrayList<ImageDownloadCallback> callbacks;
        public final String key;
        public final StreamFetcher fetcher;
        public final OnTaskFinishedListener listener;
        public final Object lock = new Object();
        /**
         * Moves from IDLE to RUNNING to LOADED to COMPLETED, and callbacks are accepted only in
         * the first two states.
         */
        public volatile int state;

        public ImageDownloadTask(String source, String key, StreamFetcher fetcher, OnTaskFinishedListener listener) {
            this.source = source;
            this.fetcher = fetcher;
            this.listener = listener;
            state = STATE_IDLE;
            callbacks = new ArrayList<>();
            this.key = key;
        }

        public static CancelableTask submit(ImageDownloadTask task, ExecutorService executor, ImageDownloadCallback callback) {
            return task.addCallback(executor, callback);
        }

        public static void detachCallback(ImageDownloadTask task, ImageDownloadCallback callback) {
            task.removeCallback(callback);
        }

        public final CancelableTask addCallback(ExecutorService executor, ImageDownloadCallback callback) {
            CancelableTask cancelableTask = null;
            synchronized (lock) {
                // Joining a running task only adds the callback, and run will notify it.
                if (state == STATE_RUNNING) {
                    synchronized (callbacks) {
                        callbacks.add(callback);
                        cancelableTask = new TaskCanceller(this, callback);
                    }
                }
                // The first caller marks the task running and submits it. Because run needs lock
                // both at its start and before notifying, the callback added here is in the list
                // before any notification.
                if (state == STATE_IDLE) {
                    state = STATE_RUNNING;
                    executor.submit(this);
                    synchronized (callbacks) {
                        callbacks.add(callback);
                        cancelableTask = new TaskCanceller(this, callback);
                    }
                }
            }
            // Null means the task has already reached LOADED or COMPLETED, so the caller is told
            // through onFailure and gets no handle.
            if (cancelableTask == null) {
                callback.onFailure(new ImageDownloadTaskAddFailureException());
            }
            return cancelableTask;
        }

        public final void removeCallback(ImageDownloadCallback callback) {
            synchronized (callbacks) {
                callbacks.remove(callback);
            }
        }

        @Override
        public void run() {
            Exception ex = null;
            synchronized (lock) {
                state = STATE_RUNNING;
            }
            try {
                ImageResponse response = fetcher.fetch(source);
                try {
                    // The response is closed even if saving fails, and ex stays null on success.
                    DiskCache.getInstance().saveStream(key, response.getInputStream());
                } finally {
                    response.close();
                }
            } catch (Exception e) {
                ex = e;
            }
            // The key is removed before notifying, so loads arriving from now on start a new task.
            // It is removed outside lock, as load holds tasks while it takes lock.
            listener.onTaskFinished(key);
            synchronized (lock) {
                // Notification happens at most once per task.
                if (state == STATE_RUNNING) {
                    state = STATE_LOADED;
                    synchronized (callbacks) {
                        for (ImageDownloadCallback callback : callbacks) {
                            try {
                                callback.onLoadFinished(key, ex);
                            } catch (Throwable throwable) {
                                ErrorLogger.log(throwable);
                            }
                        }
                    }
                    state = STATE_COMPLETED;
                }
            }
        }
    }

    public static class TaskCanceller implements CancelableTask {
        /**
         * Weak references let the task and the callback be collected, and cancel then does
         * nothing.
         */
        public WeakReference<ImageDownloadTask> taskRef;
        public WeakReference<ImageDownloadCallback> callbackRef;

        public TaskCanceller(ImageDownloadTask task, ImageDownloadCallback callback) {
            taskRef = new WeakReference<>(task);
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void cancel() {
            ImageDownloadTask task = taskRef.get();
            if (task != null) {
                ImageDownloadCallback callback = callbackRef.get();
                if (callback != null) {
                    // The download keeps running for other callbacks. Only this one is removed and
                    // told that it was cancelled.
                    ImageDownloadTask.detachCallback(task, callback);
                    callback.onFailure(new ImageLoadCancelledException());
                }
            }
        }
    }
}
