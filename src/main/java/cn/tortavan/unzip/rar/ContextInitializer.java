/*
 * One-method contract taking a non-null Android Context and a ResultEvent.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextInitializer {
    void initialize(@NonNull Context context, @NonNull ResultEvent resultEvent);
}
