package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs a continuation that yields a further task and settles taskSource with a result, an
 * exception or cancellation.
 */
public final class ContinuationTask<TResult, TContinuationResult> implements CancelListener, FailureListener, SuccessListener<TContinuationResult>, CompletionListener<TResult> {

    public final Executor executor;

    public final Continuation<TResult, Task<TContinuationResult>> continuation;

    public final ResultTask<TContinuationResult> taskSource;

    public ContinuationTask(@NonNull Executor executor, @NonNull Continuation<TResult,
                Task<TContinuationResult>> continuation, @NonNull ResultTask<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    public static Continuation getContinuation(ContinuationTask instant) {
        return instant.continuation;
    }

    public static ResultTask getTaskSource(ContinuationTask instant) {
        return instant.taskSource;
    }

    @Override
    public final void onCanceled() {
        // Always throws; cancellation reaches taskSource through onCompleteNotify.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onCompleteNotify() {
        taskSource.setCanceled();
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> completedTask) {
        // The continuation runs on executor, not on the thread that completed the task.
        executor.execute(new ContinuationRunnable(this, completedTask));
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        taskSource.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        taskSource.setResult(result);
    }
}
