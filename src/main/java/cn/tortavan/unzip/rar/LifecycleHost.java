/*
 * Describes a host that owns an Activity, reports whether it is created and started, keeps
 * lifecycle callbacks by string tag, and can launch activities for a result.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

@Keep
public interface LifecycleHost {
    @Keep
    void addCallback(@RecentlyNonNull String tag, @RecentlyNonNull LifecycleCallback callback);

    @Keep
    void startActivityForResult(@RecentlyNonNull Intent intent, @RecentlyNonNull int requestCode);

    /**
     * Looks up the callback registered under the tag, typed as the given class; may return null.
     */
    @RecentlyNullable
    @Keep
    <T extends LifecycleCallback> T getCallbackOrNull(@RecentlyNonNull String tag, @RecentlyNonNull Class<T> type);

    @RecentlyNonNull
    @Keep
    Activity getActivity();

    @RecentlyNonNull
    @Keep
    boolean isStarted();

    @RecentlyNonNull
    @Keep
    boolean isCreated();
}
