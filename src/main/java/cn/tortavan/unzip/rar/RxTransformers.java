/*
 * Only delegates: ioMain subscribes on the io scheduler and observes on the main thread, and
 * handleResult unwraps a backend response the way RxUtils does.
 */
package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.BaseResponse;
import io.reactivex.ObservableTransformer;

/**
 * The RxUtils transformers under the names some presenters use.
 */
public class RxTransformers {

    public static <T> ObservableTransformer<T, T> ioMain() {
        return RxUtils.applySchedulers();
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return RxUtils.unwrapResult();
    }
}
