/*
 * Read-only view of a task: id, name, priority, progress, size, timing, retries, status byte,
 * flags, message and error.
 */
package cn.tortavan.unzip.rar;

public interface TaskInfo {
    long getElapsedTime();

    byte getStatus();

    int getProgress();

    int getRetryCount();

    boolean isPaused();

    long getTotalSize();

    boolean isCancelled();

    String getMessage();

    boolean isFinished();

    String getName();

    int getPriority();

    Throwable getError();

    int getId();
}
