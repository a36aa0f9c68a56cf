/*
 * Notified when a StartableTask starts and again when it ends.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

public interface TaskCallback {
    void onTaskStart(@NonNull StartableTask task);

    void onTaskEnd(@NonNull StartableTask task);
}
