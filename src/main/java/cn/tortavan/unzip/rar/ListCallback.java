/*
 * Callback interface handed a whole loaded List of T in one call.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

public interface ListCallback<T> {
    void onLoaded(List<T> list);
}
