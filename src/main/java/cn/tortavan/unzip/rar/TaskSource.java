/*
 * Wraps a Play services TaskCompletionSource tied to its own cancellation token: callers take the
 * Task, and the producer settles it once with a result, an exception or cancellation.
 */
package cn.tortavan.unzip.rar;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task that is settled from outside: with a result, an exception or cancellation.
 */
public class TaskSource<T> {
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    /**
     * Built with the token, so cancelling cancellation moves the task to the cancelled state.
     */
    public final TaskCompletionSource<T> source = new TaskCompletionSource<>(cancellation.getToken());

    public Task<T> getTask() {
        return source.getTask();
    }

    public void setResult(T result) {
        source.setResult(result);
    }

    public void setException(Exception e) {
        source.setException(e);
    }

    public void setCanceled() {
        cancellation.cancel();
    }
}
