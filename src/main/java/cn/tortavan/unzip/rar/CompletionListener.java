/*
 * Two completion callbacks: onComplete receives the finished Task, while onCompleteNotify carries
 * nothing.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Told when a task completes.
 */
public interface CompletionListener<TResult> {
    void onComplete(@NonNull Task<TResult> completedTask);

    void onCompleteNotify();
}
