/*
 * Welcome screen that gates startup on privacy consent and then hands off to MainZxhActivity.
 * initData reads the stored consent flag: without it the protocol dialog is shown, and with it
 * initApp fires the presenter's config, scan-path and ad requests. The presenter reports back
 * through the ScanView callbacks. The move to the main screen goes through enterMainIfReady, which
 * pairs a ready signal with the resumed field so that navigation happens while the activity is in
 * the foreground.
 */
package cn.tortavan.unzip.rar.ui.other;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTimePeriodConfigBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.GetAdTypeRateBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.ScanFilePathBean;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog.BaseHitDialog;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.PrivacyProtocolDialog;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.ScanContract;
import cn.tortavan.unzip.rar.ScanFileCache;
import cn.tortavan.unzip.rar.ScanPresenter;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.app.ZxhApp;
import cn.tortavan.unzip.rar.ui.main.activity.MainZxhActivity;

import java.util.List;

public class WelZxhActivity extends BaseActivity<ScanPresenter> implements ScanContract.ScanView { // 欢迎页

    public PrivacyProtocolDialog privacyDialog;
    public BaseHitDialog permissionDialog;
    public BaseHitDialog exitDialog;
    /**
     * True while the activity is resumed, but also set by enterMainIfReady and showContent;
     * onPause clears it.
     */
    public boolean resumed = false;


    @BindView(R.id.ad_container)
    public FrameLayout adContainer;


    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // Defaults to false, so a first launch with nothing stored shows the protocol dialog.
        boolean isAgreePrivacy = (boolean) SpUtils.get("is_agree_privacy", false);
        if (!isAgreePrivacy) {
            showProtocolDialog();
        } else {
            initApp();
        }
    }

    @Override
    public void showLoading() {
        mPresenter.skipAd();
    }

    @Override
    public void initPresenter() {
        mPresenter = new ScanPresenter();
    }

    @Override
    public void hideLoading() {
        // Checks run in order. Ad-free, or ads open during a freeze period, skips the ad through
        // the presenter. Otherwise entry waits 700 ms when AdManager asks for a delay, or happens
        // at once.
        if (AdManager.isAdFree()) {
            mPresenter.skipAd();
            return;
        }
        if (AdManager.isAdOpen() && AdManager.isInFreezePeriod()) {
            mPresenter.skipAd();
            return;
        }
        if (AdManager.needDelayEnter()) {
            // The delayed call still goes through enterMainIfReady, so it obeys the same resumed
            // pairing.
            new Handler().postDelayed(() -> enterMainAfterDelay(), 700);
        } else {
            enterMain();
        }
    }

    private void enterMainAfterDelay() {
        enterMain();
    }

    @Override
    public void showEmpty() {

        enterMainIfReady();
    }

    public final void initApp() {
        // The user config is requested only when ads are open; the remaining requests always go
        // out, followed by AdManager.initAdState.
        if (AdManager.isAdOpen()) {
            mPresenter.requestUserConfig();
        }
        mPresenter.requestAdConfig();
        mPresenter.requestSwitchConfig();
        mPresenter.requestScanFilePaths();
        mPresenter.requestAppConfig();

        AdManager.initAdState();
    }

    public final void enterMain() {
        enterMainIfReady();
    }


    public final void showExitDialog() {
        if (exitDialog == null) {
            (exitDialog = new BaseHitDialog(mContext,
                    "\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u5bf9\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684\u4fdd\u62a4\uff0c\u627f\u8bfa\u4e25\u683c\u6309\u7167\u9690\u79c1\u653f\u7b56\u4fdd\u62a4\u53ca\u5904\u7406\u60a8\u7684\u4fe1\u606f\uff0c\u5982\u4e0d\u540c\u610f\u8be5\u653f\u7b56\uff0c\u5f88\u9057\u61be\u6211\u4eec\u5c06\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1",
                    "退出应用", "再次查看")).setDialogType(2);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
        }
        exitDialog.setOnDialogClickListener(new BaseHitDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                exitDialog.dismiss();
                // Unlike the browse-only screen, the left button finishes only this activity.
                finish();
            }

            @Override
            public void onRightClick() {
                exitDialog.dismiss();
                showProtocolDialog();
            }
        });

        exitDialog.show();
    }

    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new BaseHitDialog(mContext, getString(R.string.permission_write_and_read), "不允许", "允许");
        }
        // Outside touches do not close it. Left skips the ad through the presenter, and right asks
        // the presenter for the permission.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOnDialogClickListener(new BaseHitDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                permissionDialog.dismiss();

                mPresenter.skipAd();
            }

            @Override
            public void onRightClick() {
                permissionDialog.dismiss();
                mPresenter.requestPermission();
            }
        });
        permissionDialog.show();
    }


    // 第一次调用只做标记，第二次调用才进入主页
    public final void enterMainIfReady() {
        // Navigates only when resumed is already true and the activity is not finishing, then sets
        // the first-install flag to 0. Called while paused, it only sets resumed. For example, a
        // ready signal during a pause sets resumed to true, and the next onResume then enters the
        // main screen.
        if (resumed) {
            if (isFinishing()) {
                return;
            }
            SpUtils.put("is_first_install_app", 0);
            startActivityByClass(MainZxhActivity.class);
            finish();
        } else {
            resumed = true;
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.acty_welcome;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onShowAdTimePeriods(List<GetAdTimePeriodConfigBean> timePeriodList) {

    }

    @Override
    public void showAdTypeRate(GetAdTypeRateBean rateBean) {
    }


    @Override
    public void showRetry() {
        // A retry re-requests only the ad config.
        mPresenter.requestAdConfig();

    }


    @Override
    public void showScanResult(ScanFilePathBean scanFilePathBean) {
        // Scan paths are only cached; nothing is shown here.
        ScanFileCache.save(scanFilePathBean);
    }

    @Override
    public void clearScanResult() {
        if (isFinishing()) {
            return;
        }
        // Goes straight to the main screen, skipping the resumed check and the first-install flag
        // reset done in enterMainIfReady.
        startActivityByClass(MainZxhActivity.class);
        finish();
    }

    @Override
    public void onClose() {
        showPermissionDialog();
    }

    @Override
    public void showContent() {
        // Sets resumed before initApp so that a later enterMainIfReady call navigates at once
        // instead of only marking.
        resumed = true;
        ZxhApp.getInstance().initServices();
        initApp();
    }

    /**
     * Back and Home key events are consumed, so the back key cannot close the welcome screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 直接返回，不实现其他的行为
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // If a ready signal arrived while paused, resumed is already true here and the deferred
        // navigation runs now; otherwise resumed is just set.
        if (resumed) {
            enterMainIfReady();
        }
        resumed = true;
    }


    public final void showProtocolDialog() {
        if (privacyDialog == null) {
            String userAgreement = "http://app-host.example/index/help/registerProtocol";
            String privacyPolicy = "http://app-host.example/index/help/privacyDetail";
            // Built once and reused; back-cancel is disabled so the user must pick one of its
            // choices.
            privacyDialog = new PrivacyProtocolDialog(WelZxhActivity.this, userAgreement, privacyPolicy);
            privacyDialog.setDialogCancelable(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyProtocolDialog.OnDialogClickListener() {
            @Override
            public void onDisagree() {
                privacyDialog.dismissDialog();
                SpUtils.put("is_agree_privacy", false);
                showExitDialog();
            }

            @Override
            public void onAgree() {
                privacyDialog.dismissDialog();
                SpUtils.put("is_agree_privacy", true);
                ZxhApp.getInstance().initServices();
                initApp();
            }

            @Override
            public void onOnlyLook() { //进入精简界面
                // Opens the browse-only screen with the same two addresses, without dismissing
                // this dialog or finishing this activity.
                startActivityWithBundle(OnlyLookZxhActivity.class, OnlyLookZxhActivity.createArgs("http://app-host.example/index/help/registerProtocol", "http://app-host.example/index/help/privacyDetail"));
            }
        });
        privacyDialog.showDialog();
    }
}
