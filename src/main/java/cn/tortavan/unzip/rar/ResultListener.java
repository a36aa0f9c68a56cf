/*
 * Single-method callback that receives one non-null result event.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;

public interface ResultListener {
    /**
     * 执行结果
     */
    void onResult(@NonNull ResultEvent event);
}
