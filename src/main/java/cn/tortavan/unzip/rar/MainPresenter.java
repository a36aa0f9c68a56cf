/*
 * Runs the main screen's start-up work as Rx subscriptions that push results to MainContract.View.
 * One cached config request feeds both requestConfig and requestPromotion. User state is refreshed
 * now and on every change event. Update, config and promotion errors are dropped silently, while
 * permission results and imported file paths go back to the view.
 */
package cn.tortavan.unzip.rar;

import android.Manifest;
import android.net.Uri;
import android.view.View;

import java.io.IOException;

import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.file.manager.ui.activity.ImportActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main screen's start-up requests (user state, config, update check, promotion), the storage
 * permission and the import of a file another app opened with this one.
 */
public class MainPresenter extends RxPresenter<MainContract.View> {
    /**
     * requestConfig and requestPromotion read the config of one request, made only when the stored
     * config is stale: the welcome page has just fetched it, and initEventAndData shows its promotion.
     */
    private final Observable<AdManager.AppConfig> appConfig = AdManager.shouldRefreshConfig()
            ? mDataManager.getAppConfig().compose(RxTransformers.ioMain())
                    .compose(RxTransformers.<AdManager.AppConfig>handleResult()).cache()
            : Observable.empty();

    /** The user's state (kept on this phone by the sign-in stand-in), now and after each change. */
    public void requestUserInfo() {
        mView.refreshVipStatus();
        addSubscribe(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> mView.refreshVipStatus()));
    }

    public void requestConfig() {
        // When the stored config is still fresh, the shared observable is empty, so neither
        // saveConfig nor onInitFinished runs; errors are ignored.
        addSubscribe(appConfig.subscribe(config -> {
            AdManager.saveConfig(config);
            mView.onInitFinished();
        }, error -> { }));
    }

    public void requestSoftUpdate() {
        // Update-check failures are ignored; only a successful result reaches showSoftUpdate.
        addSubscribe(mDataManager.getSoftUpdate().compose(RxTransformers.ioMain()).compose(RxTransformers.handleResult())
                .subscribe(update -> mView.showSoftUpdate(update), error -> { }));
    }

    /** A promotion still running for a non-VIP user starts the countdown of its remaining seconds. */
    public void requestPromotion() {
        addSubscribe(appConfig.subscribe(config -> {
            // The end time is in milliseconds: an end 90,500 ms from now gives 90 seconds,
            // truncated. A past end gives zero or less, so no countdown starts.
            long seconds = (config.promotion_end_time - System.currentTimeMillis()) / 1000;
            if (seconds > 0 && !AdManager.isVip()) {
                mView.startPromotionCountdown((int) seconds);
            }
        }, error -> { }));
    }

    public void requestReadWritePermission(View view) {
        // One combined result drives the view's success or error callback, which receives the view
        // that triggered the request.
        addSubscribe(rxPermissions.requestCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                mView.showRegisteReadWritePermissionSucc(view);
            } else {
                mView.showRegisteReadWritePermissionErro(view);
            }
        }));
    }

    /** Copies the file behind uri into the import folder as the import screen does; a failure throws. */
    public void importFile(Uri uri) throws IOException {
        // An IOException from the copy propagates to the caller, and onOutsideImport is then not
        // called.
        mView.onOutsideImport(ImportActivity.copyIn(mView.getViewContext().getContentResolver(), uri).getPath());
    }
}
