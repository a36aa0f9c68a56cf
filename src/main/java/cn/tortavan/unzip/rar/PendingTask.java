/*
 * A unit of work whose run may throw any Exception; execute calls run directly.
 */
package cn.tortavan.unzip.rar;

/**
 * Work that may fail; SafeRunnable runs it through execute.
 */
public interface PendingTask {
    void run() throws Exception;

    static void execute(PendingTask task) throws Exception {
        task.run();
    }
}
