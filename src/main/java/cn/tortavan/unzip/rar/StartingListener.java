/*
 * Task callback that calls onStart on a task when it starts and does nothing when it ends.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

public class StartingListener implements TaskCallback {

    @Override
    public void onTaskStart(@NonNull StartableTask task) {
       task.onStart();
    }

    @Override
    public void onTaskEnd(@NonNull StartableTask task) {

    }
}
