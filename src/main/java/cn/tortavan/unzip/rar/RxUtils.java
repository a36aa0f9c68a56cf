/*
 * Composable transformers. One moves subscription to the io scheduler and delivery to the Android
 * main thread, another keeps both on io, and unwrapResult turns a stream of BaseResponse into a
 * stream of its data. setErrorConsumer installs RxJava's global handler for errors that have
 * nowhere else to go.
 */
package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.BaseResponse;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler and backend-response transformers.
 */
public class RxUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyBackgroundSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /** Passes on the data of a response of status 1; any other status fails with its message. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> unwrapResult() {
        return upstream -> upstream.map(response -> {
            // A status-1 response whose data is null also fails, because RxJava 2 map does not
            // accept null.
            if (response.getStatus() != 1) {
                throw new IllegalStateException(response.getMsg());
            }
            return response.getData();
        });
    }

    public static void setErrorConsumer(Consumer<Throwable> consumer) {
        RxJavaPlugins.setErrorHandler(consumer);
    }
}
