package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Base for one camera operation that reports to an optional listener: enabled-state changes while
 * it runs, then a single result when it finishes.
 */
public abstract class CameraTask {

    @VisibleForTesting
    public Listener listener;

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public com.otaliastudios.cameraview.PictureResult.Stub result;

    public Exception error;

    public interface Listener {

        void onEnabledChanged(boolean enabled);

        void onFinished(@Nullable com.otaliastudios.cameraview.PictureResult.Stub result, @Nullable Exception exception);
    }

    public CameraTask(@NonNull com.otaliastudios.cameraview.PictureResult.Stub result, @Nullable Listener listener) {
        this.result = result;
        this.listener = listener;
    }

    public void notifyEnabled(boolean enabled) {
        if (listener != null) listener.onEnabledChanged(enabled);
    }

    public abstract void execute();

    /**
     * Clearing the listener and result makes any later call a no-op, so onFinished reaches a
     * listener at most once. With no listener, nothing is cleared.
     */
    public void finish() {
        if (listener != null) {
            listener.onFinished(result, error);
            listener = null;
            result = null;
        }
    }
}
