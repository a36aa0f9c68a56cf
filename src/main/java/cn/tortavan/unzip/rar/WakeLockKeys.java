/*
 * Builds decimal string keys by packing two 32-bit values into the high and low halves of one
 * long.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.RecentlyNonNull;

@Deprecated
@Keep
public class WakeLockKeys {
    @Keep
    @RecentlyNonNull
    public static String getWakeLockKey(@RecentlyNonNull PowerManager.WakeLock wakeLock, @RecentlyNonNull String suffix) {
        // The process id fills the high 32 bits and the lock's identity hash fills the low ones:
        // pid 1 and hash 5 give 4294967301. A null or empty suffix adds nothing.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(((long) android.os.Process.myPid() << 32) | ((long) System.identityHashCode(wakeLock))));
        stringBuilder.append(TextUtils.isEmpty(suffix) ? "" : suffix);
        return stringBuilder.toString();
    }

    @Keep
    @RecentlyNonNull
    public static String getIntentKey(@RecentlyNonNull Context context, @RecentlyNonNull Intent intent) {
        // The same context and intent objects give the same key.
        return String.valueOf(((long) System.identityHashCode(context) << 32) | ((long) System.identityHashCode(intent)));
    }
}
