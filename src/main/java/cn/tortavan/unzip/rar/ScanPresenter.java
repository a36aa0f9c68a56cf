/*
 * attachView listens for InitAppEvent on the bus. requestAdConfig fetches the app config and saves
 * it through AdManager, then either closes the view or reaches onAdConfigReady; requestPermission
 * also reaches onAdConfigReady once the dialog ends. Two per-presenter flags hold state: one
 * limits the config fetch to a single retry, and the other stops onAdConfigReady from showing
 * loading after skipAd.
 */
package cn.tortavan.unzip.rar;

import android.Manifest;

import java.util.ArrayList;
import java.util.Map;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTypeRateBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.InitAppEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.event.SwitchConfigEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Start-up of the welcome and browse-only pages: loads the configs from the backend, runs the
 * splash-ad step, and hands the browse-only page's consent (InitAppEvent) to the view.
 */
public class ScanPresenter extends RxPresenter<ScanContract.ScanView> {
    private boolean adConfigRetried;
    private boolean adSkipped;

    @Override
    public void attachView(ScanContract.ScanView view) {
        super.attachView(view);
        // Added to the composite, so detachView ends it before mView becomes null.
        addSubscribe(RxBus.getDefault().toObservable(InitAppEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showContent()));
    }

    /** The splash ad is over (or not wanted). */
    public void skipAd() {
        adSkipped = true;
        mView.showEmpty();
    }

    /** Ad time periods and type rates come with the ad SDK, a stand-in that has none. */
    public void requestUserConfig() {
        mView.onShowAdTimePeriods(new ArrayList<>());
        mView.showAdTypeRate(new GetAdTypeRateBean());
    }

    /**
     * The ad settings are part of the app config. With ads open after consent, the splash ad asks
     * for the storage permission first (the view's dialog). A failure is retried once; a second one
     * goes on to the main page without the config.
     */
    public void requestAdConfig() {
        addSubscribe(mDataManager.getAppConfig().compose(RxTransformers.ioMain()).compose(RxTransformers.handleResult())
                .subscribe(config -> {
                    AdManager.saveConfig(config);
                    // When the splash ad is wanted but storage writing is not granted, the view's
                    // onClose is called instead of onAdConfigReady.
                    if (wantsSplashAd() && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mView.onClose();
                    } else {
                        onAdConfigReady();
                    }
                }, error -> {
                    // The first failure sets the flag and calls showRetry; any later failure calls
                    // clearScanResult. The flag is never reset, so a presenter gets one retry in
                    // total.
                    if (adConfigRetried) {
                        mView.clearScanResult();
                    } else {
                        adConfigRetried = true;
                        mView.showRetry();
                    }
                }));
    }

    private boolean wantsSplashAd() {
        // The stored consent value is cast to boolean, and both it and AdManager.isAdOpen must be
        // true.
        return AdManager.isAdOpen() && (boolean) SpUtils.get("is_agree_privacy", false);
    }

    /** Unless the view skipped it, the splash ad loads: the ad SDK stand-in has none, so it is skipped. */
    private void onAdConfigReady() {
        // Loading is hidden first, then shown again only when the ad is still wanted and skipAd
        // has not run.
        mView.hideLoading();
        if (!adSkipped && wantsSplashAd()) {
            mView.showLoading();
        }
    }

    public void requestPermission() {
        // onAdConfigReady runs whatever the outcome; the result is not inspected.
        addSubscribe(rxPermissions.requestCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> onAdConfigReady()));
    }

    /**
     * The home page's switches, kept as settings whenever they come (the welcome page may have left,
     * so they are not among the subscriptions detachView ends); the home page is told.
     */
    public void requestSwitchConfig() {
        // Each entry becomes a separate setting keyed by its name. Errors are ignored, so nothing
        // is posted when the request fails.
        mDataManager.getSwitchConfig().compose(RxTransformers.ioMain()).compose(RxTransformers.handleResult())
                .subscribe(switches -> {
                    for (Map.Entry<String, String> entry : switches.entrySet()) {
                        SpUtils.put(entry.getKey(), entry.getValue());
                    }
                    RxBus.getDefault().post(new SwitchConfigEvent());
                }, error -> { });
    }

    /** Like the switches, the scan folders are handed to this view whenever they come. */
    public void requestScanFilePaths() {
        // mView is copied to a local first, so a later detachView setting it to null cannot break
        // the callback. Errors are dropped.
        ScanContract.ScanView view = mView;
        mDataManager.getScanFilePaths().compose(RxTransformers.ioMain()).compose(RxTransformers.handleResult())
                .subscribe(view::showScanResult, error -> { });
    }

    /** Nothing left to ask: the app config is the one requestAdConfig always fetches. */
    public void requestAppConfig() {
    }
}
