/*
 * Runs the app's main screen: four tab fragments share one container, with a bottom tab bar, a
 * promotion banner that counts down, and the dialogs the presenter asks for. Tab changes always go
 * through clearTabSelection, selectTab and switchFragment, which depend on currentFragment naming
 * the fragment now shown. A tab tapped without storage access is parked in pendingView and
 * replayed through clickView once access is granted. A tab requested by an intent extra or by
 * showTab is held in pendingTab until onResume applies it.
 */
package cn.tortavan.unzip.rar.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.SoftUpdateBean;
import cn.daltaro.zld.zip.zipcommonlib.core.event.file.ImportFileEvent;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog.BaseHitDialog;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.common.dialog.UpdateDialog;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.other.FeedBackActivity;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.MediaShareUtils;
import cn.tortavan.unzip.rar.DocumentFileUtils;
import cn.tortavan.unzip.rar.FileNameUtils;
import cn.tortavan.unzip.rar.PermissionDialog;
import cn.tortavan.unzip.rar.PraiseDialog;
import cn.tortavan.unzip.rar.StatusBarUtils;
import cn.tortavan.unzip.rar.ExitDialog;
import cn.tortavan.unzip.rar.DownloadInfo;
import cn.tortavan.unzip.rar.UmengUtils;
import cn.tortavan.unzip.rar.PrivacyDialog;
import cn.tortavan.unzip.rar.FilePathUtils;
import cn.tortavan.unzip.rar.ImportDialog;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.ui.main.fragment.MainPageZxhFragment;
import cn.tortavan.unzip.rar.ui.main.fragment.MyPageZxhFragment;
import cn.tortavan.unzip.rar.ui.my.activity.ComboZxhActivity;
import cn.tortavan.unzip.rar.MainContract;
import cn.tortavan.unzip.rar.StorageUtils;
import cn.tortavan.unzip.rar.UriUtils;
import cn.tortavan.unzip.rar.DownloadApkTask;
import cn.tortavan.unzip.rar.FileTypeUtils;
import cn.tortavan.unzip.rar.LogFileUtils;
import cn.tortavan.unzip.rar.LoginUtils;
import cn.tortavan.unzip.rar.DataDirShareUtils;
import cn.tortavan.unzip.rar.MainPresenter;
import cn.tortavan.unzip.rar.AppEventBus;
import cn.misatix.file.manager.ui.activity.ImportActivity;
import cn.misatix.file.manager.ui.fragment.UnzipPageV2Fragment;
import cn.misatix.file.manager.ui.fragment.ZipPageV2Fragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements MainContract.View, so the presenter drives much of this screen by calling back into
 * the overridden methods below.
 */
public class MainZxhActivity extends BaseActivity<MainPresenter> implements MainContract.View {
    /**
     * Intent extra read by readLaunchIntent; its int picks the tab onResume opens (0 home, 1
     * unzip, 2 zip, 3 my), and any other value opens none.
     */
    public static final String KEY_FOR_TAB = "key_for_tab";
    @BindView(R.id.ll_container_bottom)
    public LinearLayout llContainerBottom;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_tab_home)
    public LinearLayout llTabHome;
    @BindView(R.id.ll_tab_zip)
    public LinearLayout llTabZip;
    @BindView(R.id.ll_tab_unzip)
    public LinearLayout llTabUnzip;
    @BindView(R.id.ll_tab_my)
    public LinearLayout llTabMy;
    @BindView(R.id.ll_container_tab)
    public LinearLayout llContainerTab;
    @BindView(R.id.iv_tab_unzip)
    public ImageView ivTabUnzip;
    @BindView(R.id.iv_tab_zip)
    public ImageView ivTabZip;
    @BindView(R.id.iv_tab_home)
    public ImageView ivTabHome;
    @BindView(R.id.iv_tab_my)
    public ImageView ivTabMy;
    @BindView(R.id.tv_tab_unzip)
    public TextView tvTabUnzip;
    @BindView(R.id.tv_tab_zip)
    public TextView tvTabZip;
    @BindView(R.id.tv_tab_home)
    public TextView tvTabHome;
    @BindView(R.id.tv_tab_my)
    public TextView tvTabMy;
    /**
     * Promotion banner; tapping it opens ComboZxhActivity, and tab clicks re-show it only on the
     * tab that matches the page status while isPromotionShowing is true.
     */
    @BindView(R.id.fv_vip_xf)
    public FrameLayout fv_vip_xf;
    /**
     * Shows the remaining promotion time as HH:MM:SS, written by countdownHandler.
     */
    @BindView(R.id.tv_time)
    public TextView tv_time;
    /**
     * Alternate home tab that replaces llTabHome when the page status is 2.
     */
    @BindView(R.id.ll_tab_home1)
    public LinearLayout llTabHome1;
    public UnzipPageV2Fragment unzipPageFragment;
    public ZipPageV2Fragment zipPageFragment;
    public MainPageZxhFragment mainPageFragment;
    public MyPageZxhFragment myPageFragment;
    /**
     * Must always be the fragment that is visible, because switchFragment hides whatever this
     * names; if it drifts, two fragments can show at once.
     */
    public BaseFragment currentFragment;
    /**
     * Stamped in onResume so onBackPressed can ignore a back press within 300 ms of resuming.
     */
    public long lastResumeTime;
    /**
     * True while a promotion is running; set false when the countdown ends, the user becomes VIP,
     * or the banner is dismissed.
     */
    public boolean isPromotionShowing = false;
    /**
     * -1 means no tab is pending; onResume applies any of 0 to 3 and resets it to -1.
     */
    public int pendingTab = -1;
    public ImportDialog importDialog;
    public BaseHitDialog refuseDialog;
    public ExitDialog exitDialog;
    public PermissionDialog permissionDialog;
    public PraiseDialog praiseDialog;
    public PrivacyDialog privacyDialog;
    /**
     * The tab view whose click waits on storage access; it is kept after replay, so a later grant
     * result replays it again.
     */
    public View pendingView;

    /**
     * Remaining promotion seconds; each tick decrements it before display, so the first value
     * shown is one less than the value set.
     */
    public int countdownSeconds = 0;
    public int secondsPerMinute = 60;
    public int secondsPerHour = 60 * secondsPerMinute;
    /**
     * 86400 seconds; the hour is taken modulo this, so a countdown longer than a day shows only
     * the hours past whole days.
     */
    public int secondsPerDay = 24 * secondsPerHour;

    /**
     * Message 0 is one tick, which reschedules itself every 1000 ms; message 1 ends the promotion.
     * Created on the main thread with the activity, so both run on the UI thread.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    // Example: 3725 becomes 3724 after the decrement, giving hours 3724/3600 = 1,
                    // minutes 124/60 = 2 and seconds 3724%60 = 4, shown as "01:02:04".
                    int hours = (countdownSeconds % secondsPerDay) / secondsPerHour;
                    int minutes = (countdownSeconds % secondsPerHour) / secondsPerMinute;
                    int seconds = countdownSeconds % secondsPerMinute;
                    // Returning here also skips the reschedule, so the countdown stops for good
                    // once the text view is gone.
                    if (tv_time == null) {
                        return;
                    }
                    tv_time.setText((hours >= 10 ? "" : "0") + hours);
                    tv_time.append(":");
                    tv_time.append((minutes >= 10 ? "" : "0") + minutes);
                    tv_time.append(":");
                    tv_time.append((seconds >= 10 ? "" : "0") + seconds);
                    // At zero the text already reads "00:00:00"; message 1 then hides the banner
                    // right away without waiting another second.
                    if (countdownSeconds > 0) {
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countdownHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    fv_vip_xf.setVisibility(View.GONE);
                    // Clearing the flag stops later tab clicks from showing the banner again.
                    isPromotionShowing = false;
                    break;
            }
        }
    };

    @Override
    public void initPresenter() {
        presenter = new MainPresenter();
    }

    @Override
    public FragmentActivity getViewContext() {
        return activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        StatusBarUtils.setup(this);
        setLightStatusBar(true);
        // Reads the tab and import requests from the launching intent before the presenter fetches
        // user info, config, update status and promotion.
        readLaunchIntent();
        presenter.requestUserInfo();
        presenter.requestConfig();
        presenter.requestSoftUpdate();
        presenter.requestPromotion();
        // In audit mode the zip tab is hidden and no promotion runs, as startPromotionCountdown
        // and initEventAndData also check.
        if (AdManager.isAuditMode()) {
            llTabZip.setVisibility(View.GONE);
        }
    }

    public final void init() {
        initFragments();
    }

    /**
     * Adds all four fragments once and toggles them with hide and show, so each keeps its state
     * across tab switches. currentFragment is set to the unzip page before switchFragment, so that
     * first switch hides and shows the same fragment and it stays visible.
     */
    public final void initFragments() {
        mainPageFragment = MainPageZxhFragment.newInstance();
        unzipPageFragment = UnzipPageV2Fragment.newInstance();
        zipPageFragment = ZipPageV2Fragment.newInstance();
        myPageFragment = MyPageZxhFragment.getInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mainPageFragment).hide(mainPageFragment);
        transaction.add(R.id.fl_container, zipPageFragment).hide(zipPageFragment);
        transaction.add(R.id.fl_container, myPageFragment).hide(myPageFragment);
        transaction.add(R.id.fl_container, unzipPageFragment).show(unzipPageFragment);
        transaction.commit();
        currentFragment = unzipPageFragment;
        // 选择tab 1
        selectTab(llTabUnzip);
        // 切换fragment
        switchFragment(unzipPageFragment);
        // Page status 2 swaps in llTabHome1 for llTabHome and opens the main page instead of the
        // unzip page.
        int pageStatus = AdManager.getPageStatus();
        new StringBuilder().append("pageStatus:").append(pageStatus);
        if (pageStatus == 2) {
            llTabHome.setVisibility(View.GONE);
            llTabHome1.setVisibility(View.VISIBLE);
            llTabUnzip.setSelected(false);
            selectTab(llTabHome1);
            // 切换fragment
            switchFragment(mainPageFragment);
        }
    }

    /**
     * commitAllowingStateLoss lets a switch run even after the state has been saved, for example
     * from presenter callbacks; passing the current fragment hides and then shows it again,
     * leaving it visible.
     */
    public final void switchFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Goes straight to clickView when DocumentFileUtils reports a grant; otherwise the view waits
     * in pendingView while access is requested.
     */
    public final void onTabClicked(View clickView) {
        new StringBuilder().append("FileUriUtils.isGrant(getActivity()):").append(DocumentFileUtils.isGrant(this));
        if (DocumentFileUtils.isGrant(this)) {
            clickView(clickView);
        } else {
            pendingView = clickView;
            requestPermissionThenClick();
        }
    }

    /**
     * setSelected on a ViewGroup passes down to its children, so clearing each tab in
     * llContainerTab also clears its icon and label.
     */
    public final void clearTabSelection() {
        for (int i = 0; i < llContainerTab.getChildCount(); i++) {
            llContainerTab.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Marks the tab and its direct children selected so their selector drawables and colours
     * switch to the active look.
     */
    public final void selectTab(LinearLayout tab) {
        tab.setSelected(true);
        for (int i = 0; i < tab.getChildCount(); i++) {
            tab.getChildAt(i).setSelected(true);
        }
    }

    /**
     * Where the storage model needs no document grant, the pending click is replayed at once.
     * Otherwise the dialog is built only once, and confirming launches the grant request under
     * REQUEST_CODE_GRANT, whose answer onActivityResult handles.
     */
    public final void requestPermissionThenClick() {
        if (StorageUtils.isLegacyStorage()) {
            clickView(pendingView);
            return;
        }
        if (!StorageUtils.needsDocumentGrant()) {
            clickView(pendingView);
            return;
        }
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(MainZxhActivity.this, new PermissionDialog.Callback() {
                @Override
                public void onCancel() {
                    permissionDialog.dismissDialog();
                }

                @Override
                public void onConfirm() {
                    DocumentFileUtils.requestGrant(activity, REQUEST_CODE_GRANT);
                }
            });
        }
        permissionDialog.showDialog();
    }

    /**
     * Handles only the zip and unzip tabs; any other id does nothing, which is why the home and my
     * tabs switch directly in onViewClicked.
     */
    public void clickView(View clickView) {
        switch (clickView.getId()) {
            case R.id.ll_tab_zip:
                clearTabSelection();
                selectTab((LinearLayout) clickView);
                switchFragment(zipPageFragment);
                setLightStatusBar(true);
                break;
            case R.id.ll_tab_unzip:
                clearTabSelection();
                selectTab((LinearLayout) clickView);
                switchFragment(unzipPageFragment);
                setLightStatusBar(true);
                break;
        }
    }

    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            llContainerBottom.setVisibility(View.VISIBLE);
        } else {
            llContainerBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Matched in onActivityResult to recognise the answer to the folder grant request.
     */
    public static final int REQUEST_CODE_GRANT = 1001;

    /**
     * Asks AdManager to refresh its config only outside audit mode and only when it reports the
     * config is due.
     */
    public final void checkAdRefresh() {
        if (AdManager.isAuditMode()) {
            return;
        }
        if (AdManager.shouldRefreshConfig()) {
            AdManager.refreshConfig();
        }
    }

    @Override
    public void openFeedback() {
        launchActivity(FeedBackActivity.class);
    }

    /**
     * Logs an outside-import event carrying the file name, then opens ImportActivity; the path
     * itself is not passed in the launch.
     */
    @Override
    public void onOutsideImport(String unZipFilePath) {
        UmengUtils.onEvent(MainZxhActivity.this, "Um_Event_OutsideImport", "Um_Key_ImportName", FilePathUtils.getFileName(unZipFilePath));
        launchActivity(ImportActivity.class);
    }

    /**
     * The dialog is built once, but its listener is set again on every call so that confirm
     * re-requests permission for the latest view.
     */
    public void showRefusePermissionDialog(View view) {
        if (refuseDialog == null) {
            refuseDialog = new BaseHitDialog(activity, getString(R.string.permission_write_and_read), "不允许", "允许");
        }
        refuseDialog.setCanceledOnTouchOutside(false);
        refuseDialog.setOnDialogClickListener(new BaseHitDialog.OnHitClickListener() {
            @Override
            public void onCancel() {
                refuseDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                refuseDialog.dismiss();
                presenter.requestReadWritePermission(view);
            }
        });
        refuseDialog.show();
    }

    /**
     * On a granted read/write permission, the tab click that triggered the request is replayed.
     */
    @Override
    public void showRegisteReadWritePermissionSucc(View view) {
        if (StorageUtils.isLegacyStorage()) {
            clickView(view);
            return;
        }
        clickView(view);
    }

    @Override
    public void showRegisteReadWritePermissionErro(View view) {
        showRefusePermissionDialog(view);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onExit() {
        showExitDialog();
    }

    @Override
    public void onInitFinished() {

    }

    /**
     * Acts only when the user is VIP; losing VIP status does not bring the banner back.
     */
    @Override
    public void refreshVipStatus() {
        if (AdManager.isVip()) {
            isPromotionShowing = false;
            fv_vip_xf.setVisibility(View.GONE);
            if (praiseDialog != null) {
                praiseDialog.onVipChanged();
            }
        }
    }

    /**
     * Statuses 2 to 5 are stored under update_status and anything else as -1; only 3, 4 and 5 open
     * the dialog, so status 2 is recorded without prompting.
     */
    @Override
    public void showSoftUpdate(SoftUpdateBean softUpdateBean) {
        new StringBuilder().append("softUpdateBean.getStatus():").append(softUpdateBean.getStatus());
        if (softUpdateBean.getStatus() == 2 || softUpdateBean.getStatus() == 3 || softUpdateBean.getStatus() == 4 || softUpdateBean.getStatus() == 5) {
            SpUtils.put("update_status", softUpdateBean.getStatus());
        } else {
            SpUtils.put("update_status", -1);
        }
        if (softUpdateBean.getStatus() == 3 || softUpdateBean.getStatus() == 4 || softUpdateBean.getStatus() == 5) {
            showUpdateDialog(activity, softUpdateBean);
        }
    }

    @Override
    public void handleAdView(BaseActivity activity, ImageView imageView, ViewGroup viewGroup, ViewGroup viewGroup2, int action) {

    }

    /**
     * The banner appears only on the page that matches the page status: unzip for status 1, main
     * for status 2. Removing pending ticks first keeps a restart from running two tick chains that
     * would count down twice per second. With seconds at 0 or below, the flag is set but no tick
     * is sent.
     */
    @Override
    public void startPromotionCountdown(int seconds) {
        if (AdManager.isAuditMode()) {
            return;
        }
        isPromotionShowing = true;
        this.countdownSeconds = seconds;
        if (AdManager.getPageStatus() == 1 && currentFragment == unzipPageFragment) {
            fv_vip_xf.setVisibility(View.VISIBLE);
        }
        if (AdManager.getPageStatus() == 2 && currentFragment == mainPageFragment) {
            fv_vip_xf.setVisibility(View.VISIBLE);
        }
        if (this.countdownSeconds > 0) {
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Requires login first. A single file inside another app's Android/data folder, on storage
     * that restricts it, goes through DataDirShareUtils; other single files are shared as media or
     * as generic files by extension. Any other count, including an empty list, goes to
     * StorageUtils.shareFiles.
     */
    @Override
    public void shareFiles(BaseActivity activity, ArrayList<File> item) {
        if (!AdManager.isLoggedIn()) {
            UmengUtils.onEvent(MainZxhActivity.this, "Um_Event_TouchLoginPage", "Um_Key_TouchPosition", "文件分享图标");
            LoginUtils.startLogin(activity);
            return;
        }

        if (item.size() == 1) {
            if (StorageUtils.isDataDirRestricted() && item.get(0).getAbsolutePath().contains("Android/data") && !item.get(0).getAbsolutePath().contains(getPackageName())) {
                DataDirShareUtils.shareDataDirFile(activity, item.get(0).getAbsolutePath());
                return;
            }
            if (FileTypeUtils.isMediaType(FileNameUtils.getExtension(item.get(0).getAbsolutePath()))) {
                MediaShareUtils.shareMedia(activity, item.get(0));
            } else {
                StorageUtils.shareFile(activity, item.get(0));
            }
        } else {
            StorageUtils.shareFiles(activity, item);
        }
    }

    @Override
    public void handleAd(BaseActivity activity, int id) {

    }

    @Override
    public void showBottomTab(boolean isShowBottomTab) {
        setBottomBarVisible(isShowBottomTab);
    }

    /**
     * Besides switching now, this stores pendingTab, so the next onResume switches to the same tab
     * again and then clears it; an unknown tabType only shows the bar.
     */
    @Override
    public void showTab(int tabType) {
        llContainerBottom.setVisibility(View.VISIBLE);
        pendingTab = tabType;
        switch (tabType) {
            case 0:
                clearTabSelection();
                selectTab(llTabHome);
                switchFragment(mainPageFragment);
                break;
            case 1:
                clearTabSelection();
                selectTab(llTabUnzip);
                switchFragment(unzipPageFragment);
                break;
            case 2:
                clearTabSelection();
                selectTab(llTabZip);
                switchFragment(zipPageFragment);
                break;
            case 3:
                clearTabSelection();
                selectTab(llTabMy);
                switchFragment(myPageFragment);
                break;
        }
    }

    /**
     * Rate view values 3 and 4 suppress the praise dialog; every other value shows it.
     */
    @Override
    public void showPraiseIfNeeded(int rateView) {
        if (rateView == 3 || rateView == 4) {
            return;
        }
        showPraiseDialog();
    }

    /**
     * After building the fragments, any promotion still running is resumed from its stored end
     * time, unless in audit mode or VIP. Example: an end time 90 500 ms away gives 90 seconds, and
     * the first tick shows "00:01:29". The banner is shown here whatever tab is open.
     */
    @Override
    public void initEventAndData() {
        init();

        boolean isShowPromotionView = (boolean) SpUtils.get("is_show_promotion_view", false);
        if (!AdManager.isAuditMode() &&
                !AdManager.isVip()) {
            long promotionEndTime = AdManager.getPromotionEndTime();
            if (promotionEndTime > System.currentTimeMillis()) {
                isPromotionShowing = true;
                countdownSeconds = (int) ((promotionEndTime - System.currentTimeMillis()) / 1000);
                fv_vip_xf.setVisibility(View.VISIBLE);
                countdownHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Created on first use and reused after that.
     */
    public void showImportDialog() {
        if (importDialog == null) {
            importDialog = new ImportDialog(this);
        }
        importDialog.showDialog();
    }

    /**
     * The config is read from AdManager on every show so it stays current; onPraise records the
     * praised state and cancel does nothing.
     */
    public final void showPraiseDialog() {
        if (praiseDialog == null) {
            praiseDialog = new PraiseDialog(this);
        }
        praiseDialog.setConfig(AdManager.getConfig().getInduce_praise_config());
        praiseDialog.setListener(new PraiseDialog.Listener() {
            @Override
            public void onPraise() {
                setPraised(true);
            }

            @Override
            public void onCancel() {

            }
        });
        praiseDialog.showDialog();
    }


    /**
     * Builds a new dialog on each call. Statuses 4 and 5 ignore cancel and keep the dialog up;
     * confirm with status 5 downloads the APK through DownloadApkTask, leaving the dialog open.
     * Any other status opens the app market, and the dialog closes unless the status is 4, so
     * status 3 closes on either button.
     */
    public final void showUpdateDialog(Context mContext, SoftUpdateBean dataBean) {
        new StringBuilder().append("dataBean.getStatus():").append(dataBean.getStatus());
        UpdateDialog updateDialog = new UpdateDialog(mContext, dataBean.getRemark());
        updateDialog.setStatus(dataBean.getStatus());
        updateDialog.setOnDialogClickListener(new BaseHitDialog.OnHitClickListener() {
            @Override
            public void onCancel() {
                if (dataBean.getStatus() == 4 || dataBean.getStatus() == 5) {

                } else {
                    updateDialog.close();
                }
            }

            @Override
            public void onConfirm() {
                if (dataBean.getStatus() == 5) {
                    DownloadInfo downloadBean = new DownloadInfo();
                    downloadBean.setId(dataBean.getId());
                    downloadBean.setDownloadUrl(dataBean.getDownload_url());
                    downloadBean.setPackageName(dataBean.getPackage_name());
                    downloadBean.setPlatform(dataBean.getPlatform());
                    downloadBean.setRemark(dataBean.getRemark());
                    downloadBean.setStatus(dataBean.getStatus());
                    DownloadApkTask downloadTask = new DownloadApkTask(mContext, downloadBean);
                    downloadTask.execute(dataBean.getDownload_url());
                } else {
                    UriUtils.goToAppMarket(activity);
                    if (dataBean.getStatus() != 4) {
                        updateDialog.close();
                    }
                }
            }
        });
        updateDialog.showDialog();
    }


    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
        }
        exitDialog.showDialog();
    }

    /**
     * Outside touches can't dismiss it; disagree stores false and finishes this activity, agree
     * stores true, and close only dismisses it without storing a choice.
     */
    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this, "http://app.example/index/help/registerProtocol",
                    "http://app.example/index/help/privacyDetail");
            privacyDialog.setOutsideCancelable(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.OnDialogClickListener() {
            @Override
            public void onDisagree() {
                privacyDialog.dismissDialog();
                SpUtils.put("is_agree_privacy", false);
                finish();
            }

            @Override
            public void onAgree() {
                privacyDialog.dismissDialog();
                SpUtils.put("is_agree_privacy", true);
            }

            @Override
            public void onClose() {
                privacyDialog.dismissDialog();
            }
        });
        privacyDialog.showDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the pause time only when shouldRecordPause allows it.
        if (shouldRecordPause())
            setPauseTime(System.currentTimeMillis());
    }

    /**
     * Applies and clears pendingTab. Example: launched with KEY_FOR_TAB set to 3, the first resume
     * selects the my tab, shows myPageFragment and resets pendingTab to -1.
     */
    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        switch (pendingTab) {
            case 0:
                clearTabSelection();
                selectTab(llTabHome);
                switchFragment(mainPageFragment);
                pendingTab = -1;
                break;
            case 1:
                clearTabSelection();
                selectTab(llTabUnzip);
                switchFragment(unzipPageFragment);
                pendingTab = -1;
                break;
            case 2:
                clearTabSelection();
                selectTab(llTabZip);
                switchFragment(zipPageFragment);
                pendingTab = -1;
                break;
            case 3:
                clearTabSelection();
                selectTab(llTabMy);
                switchFragment(myPageFragment);
                pendingTab = -1;
                break;
        }
    }

    /**
     * Every result is first forwarded to the visible fragment, before the null-data check, so
     * fragments also receive results from their own launches.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentFragment.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;
        if (requestCode == REQUEST_CODE_GRANT) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                int takeFlags = data.getFlags();
                // Only the read and write bits from the returned flags are kept, since
                // takePersistableUriPermission accepts only those; the grant then lasts across
                // restarts, and the parked tab click is replayed.
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                if (pendingView != null) {
                    clickView(pendingView);
                }
            }
        }
    }

    /**
     * isFastClick throttles rapid taps. Most tabs hide the banner first and re-show it only on the
     * tab that matches the page status while a promotion runs; ll_tab_home leaves the banner as it
     * is. iv_dis ends the promotion display and stores is_show_promotion_view as false.
     */
    @OnClick({R.id.ll_tab_zip, R.id.ll_tab_unzip, R.id.ll_tab_home, R.id.ll_tab_my, R.id.ll_tab_home1, R.id.iv_dis, R.id.fv_vip_xf})
    public void onViewClicked(View view) {
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.fv_vip_xf:
                launchActivityWithExtras(ComboZxhActivity.class, ComboZxhActivity.createBundle(false, true));
                break;
            case R.id.ll_tab_unzip:
                fv_vip_xf.setVisibility(View.GONE);
                if (AdManager.getPageStatus() == 1 && isPromotionShowing) {
                    fv_vip_xf.setVisibility(View.VISIBLE);
                }
                clickView(view);
                break;
            case R.id.ll_tab_zip:
                fv_vip_xf.setVisibility(View.GONE);
                clickView(view);
                break;
            case R.id.ll_tab_home:
                clearTabSelection();
                selectTab((LinearLayout) view);
                switchFragment(mainPageFragment);
                setLightStatusBar(true);
                break;
            case R.id.ll_tab_home1:
                fv_vip_xf.setVisibility(View.GONE);
                if (AdManager.getPageStatus() == 2 && isPromotionShowing) {
                    fv_vip_xf.setVisibility(View.VISIBLE);
                }
                clearTabSelection();
                selectTab((LinearLayout) view);
                switchFragment(mainPageFragment);
                setLightStatusBar(true);
                break;
            case R.id.ll_tab_my:
                fv_vip_xf.setVisibility(View.GONE);
                clearTabSelection();
                selectTab((LinearLayout) view);
                switchFragment(myPageFragment);
                setLightStatusBar(true);
                break;
            case R.id.iv_dis:
                isPromotionShowing = false;
                fv_vip_xf.setVisibility(View.GONE);
                SpUtils.put("is_show_promotion_view", false);
                break;
            default:
                break;
        }
    }

    /**
     * A missing tab extra leaves pendingTab at -1; the same intent is then checked for a file to
     * import.
     */
    public final void readLaunchIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pendingTab = bundle.getInt(KEY_FOR_TAB, -1);
        }
        handleIntent(getIntent());
    }

    /**
     * A VIEW intent supplies its data URI and a SEND intent its stream extra; URIs containing
     * "mainActy" are ignored and the rest go to presenter.importFile. Any exception, including one
     * from a missing URI, posts ImportFileEvent, shows the import dialog and writes the message to
     * the log file.
     */
    public final void handleIntent(Intent intent) {
        try {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri.toString().contains("mainActy")) {
                    return;
                }
                presenter.importFile(uri);
            } else if (action != null && action.equals(Intent.ACTION_SEND)) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri.toString().contains("mainActy")) {
                    return;
                }
                presenter.importFile(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppEventBus.getInstance().post(new ImportFileEvent());
            showImportDialog();
            LogFileUtils.writeLog(getViewContext(), e.getMessage());
        }
    }

    /**
     * Ignores back within 300 ms of resuming and while finishing; otherwise it hands off to
     * UriUtils.exitToHome without calling super, so the default finish does not run here.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastResumeTime < 300) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        UriUtils.exitToHome((AppCompatActivity) getViewContext());
    }

    /**
     * Back is always consumed here. On the zip page it first leaves edit mode; on the unzip page
     * it leaves edit mode, else steps up one folder while the path list holds more than one entry
     * (for example 3 entries trigger goBack); otherwise onBackPressed runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentFragment == zipPageFragment) {
                if (zipPageFragment.isEditMode()) {
                    zipPageFragment.setEditMode(false);
                } else {
                    onBackPressed();
                }
            } else if (currentFragment == unzipPageFragment) {
                if (unzipPageFragment.isEditMode()) {
                    unzipPageFragment.setEditMode(false);
                } else if (unzipPageFragment.pathAdapter.getData().size() > 1) {
                    unzipPageFragment.goBack();
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles imports when the activity is reused; a KEY_FOR_TAB extra in the new intent is not
     * read, so it does not change the tab.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

}
