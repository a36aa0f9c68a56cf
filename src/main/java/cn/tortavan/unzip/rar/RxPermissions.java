/*
 * Each request registers a one-off launcher on the activity's result registry under a fresh key,
 * marks every permission as requested, and launches the system dialog. The callback unregisters
 * the launcher and rechecks each permission against the context instead of reading the returned
 * map. It then emits one PermissionResult and completes. The context must be a FragmentActivity,
 * or the cast fails when the observable is subscribed.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks for runtime permissions on the screen's activity and reports each outcome as a
 * PermissionResult. Requests always start on the main thread.
 */
public class RxPermissions {
    /**
     * Gives every registration its own key, so overlapping requests never share a registry entry.
     */
    private static final AtomicInteger KEYS = new AtomicInteger();
    private final Context context;

    public RxPermissions(Context context) {
        this.context = context;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<PermissionResult> requestEach(String permission) {
        return requestCombined(permission);
    }

    /** One result for all the permissions: granted if all are, denied if any may be asked again. */
    public Observable<PermissionResult> requestCombined(String... permissions) {
        return Observable.<PermissionResult>create(emitter -> {
            FragmentActivity activity = (FragmentActivity) context;
            // A one-element array, so the callback lambda can reach the launcher that register
            // returns.
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("rx_permissions_" + KEYS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        boolean granted = true;
                        boolean denied = false;
                        for (String permission : permissions) {
                            granted &= isGranted(permission);
                            denied |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                        // The second argument is true only when something is missing and a
                        // rationale may still be shown. One denied permission that still allows a
                        // rationale gives (false, true); one that no longer does gives (false,
                        // false).
                        emitter.onNext(new PermissionResult(granted, !granted && denied));
                        emitter.onComplete();
                    });
            for (String permission : permissions) {
                PermissionRequestRecord.markRequested(activity, permission);
            }
            launcher[0].launch(permissions);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
