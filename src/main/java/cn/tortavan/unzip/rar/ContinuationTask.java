/*
 * Chains a Continuation onto a finished Task and reports the outcome through a TaskSource.
 * onComplete does not run the continuation itself; it posts a ContinuationRunnable to the
 * executor, and the static accessors let that runnable reach the continuation and the task source.
 * The cancel, failure and success callbacks each forward one outcome into taskSource: setCanceled,
 * setException or setResult respectively.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, CompletionListener<TResult> {

    public final Executor executor;

    public final Continuation<TResult, Task<TContinuationResult>> continuation;

    public final TaskSource<TContinuationResult> taskSource;

    public ContinuationTask(@NonNull Executor executor, @NonNull Continuation<TResult,
                Task<TContinuationResult>> continuation, @NonNull TaskSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    public static Continuation getContinuation(ContinuationTask task) {
        return task.continuation;
    }

    public static TaskSource getTaskSource(ContinuationTask task) {
        return task.taskSource;
    }

    @Override
    public final void onCanceled() {
        taskSource.setCanceled();
    }

    @Override
    public final void onCompleteNotify() {
        // Calling this throws UnsupportedOperationException, so completion has to arrive through
        // onComplete(Task).
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> completedTask) {
        // Because the completed task is posted to the executor, the continuation runs on the
        // executor's thread rather than on the thread that signalled completion.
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
