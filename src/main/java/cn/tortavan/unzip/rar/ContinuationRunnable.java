/*
 * Runs one step of a ContinuationTask chain by applying the owner's continuation to the finished
 * task. If that fails, it fails the owner's task source. Otherwise it registers the owner as
 * success, failure and cancel listener on the task the continuation returned. Those listeners run
 * on DIRECT, on whatever thread completes that task.
 */
package cn.tortavan.unzip.rar;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs a ContinuationTask's continuation on the completed task and settles the task source when
 * the task that the continuation gives ends.
 */
public final class ContinuationRunnable implements Runnable {
    /**
     * Runs each listener inline on the calling thread instead of posting it elsewhere.
     */
    public static final Executor DIRECT = Runnable::run;
    public final ContinuationTask owner;
    public final Task completedTask;

    public ContinuationRunnable(ContinuationTask owner, Task completedTask) {
        this.owner = owner;
        this.completedTask = completedTask;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Task next;
        try {
            next = (Task) ContinuationTask.getContinuation(owner).then(completedTask);
        } catch (RuntimeExecutionException e) {
            Throwable cause = e.getCause();
            // A RuntimeExecutionException that wraps an Exception is unwrapped, so the source
            // fails with the original cause; any other cause keeps the wrapper.
            ContinuationTask.getTaskSource(owner).setException(cause instanceof Exception ? (Exception) cause : e);
            return;
        } catch (Exception e) {
            ContinuationTask.getTaskSource(owner).setException(e);
            return;
        }
        if (next == null) {
            // A null result goes through the owner's own onFailure, not straight to the task
            // source.
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnSuccessListener(DIRECT, owner);
        next.addOnFailureListener(DIRECT, owner);
        next.addOnCanceledListener(DIRECT, owner);
    }
}
