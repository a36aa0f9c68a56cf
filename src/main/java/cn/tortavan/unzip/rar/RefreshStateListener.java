/*
 * Single-method callback that receives the RefreshLayout with its old and new RefreshState, all
 * annotated non-null; RestrictTo limits callers to the library, its group and subclasses.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshStateListener {

    /**
     *  刷新控件状态改变时将被回调
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
