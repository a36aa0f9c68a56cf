/*
 * Sets up the app process: it stores itself in a static field, pre-initializes Umeng, and runs the
 * rest of SDK setup only when the stored privacy-consent flag is true. Lifecycle callbacks count
 * started activities to track when the whole app goes to the background and when it comes back. On
 * a return after more than 15 seconds away, a splash ad is requested unless one is already
 * showing, ads are disabled, or the activity being started is WelZxhActivity. Rx errors are routed
 * to Umeng error reporting.
 */
package cn.tortavan.unzip.rar.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.tortavan.unzip.rar.StartupHelper;
import cn.tortavan.unzip.rar.AdManager;
import cn.tortavan.unzip.rar.RxUtils;
import cn.tortavan.unzip.rar.ChannelUtils;
import cn.tortavan.unzip.rar.AppInitializer;
import cn.tortavan.unzip.rar.SpUtils;
import cn.tortavan.unzip.rar.ui.other.WelZxhActivity;
import cn.tortavan.unzip.rar.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class ZxhApp extends Application {

    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static ZxhApp instance;
    /**
     * Number of activities started but not yet stopped; when it drops to 0, no activity is
     * visible.
     */
    public int activityCount;
    /**
     * Set when the count reaches 0 and cleared by the next start, so only the first start after
     * going to the background takes the return path.
     */
    public boolean wasInBackground;
    public boolean reservedFlag;
    /**
     * Holds one of the STATE_ constants below.
     */
    public int appState = STATE_IDLE;
    public long lastStartTime;
    public long lastStopTime;

    public static synchronized ZxhApp getInstance() {
        return instance;
    }

    public ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            // Moving between activities never enters this branch, because Android starts the new
            // activity before it stops the old one, so the count goes 1 to 2 to 1 and never
            // reaches 0.
            if (wasInBackground) {
                wasInBackground = false;
                appState = STATE_FOREGROUND;
                lastStartTime = System.currentTimeMillis();
                if (isReturnFromLongBackground() && !AdManager.isShowingAd() && !AdManager.isAdDisabled()) {
                    if (activity instanceof WelZxhActivity) {
                        return;
                    }
                    // Example: a stop at 100000 ms and a start at 120000 ms give a gap of 20000
                    // ms, which is over 15000, so the ad is requested.
                    AdManager.showSplashAd();
                }
            } else {
                // A start while already in the foreground resets the state, which keeps
                // isReturnFromLongBackground false afterwards.
                appState = STATE_IDLE;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // The app counts as backgrounded only when the last visible activity stops; the stop
            // time recorded here is the baseline for the 15-second check.
            if (activityCount == 0) {
                appState = STATE_BACKGROUND;
                lastStopTime = System.currentTimeMillis();
                wasInBackground = true;
            } else {
                appState = STATE_IDLE;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    // True when the app came back to the foreground after more than 15 seconds in the background
    public boolean isReturnFromLongBackground() {
        // The comparison is strict, so a gap of exactly 15000 ms returns false. appState is
        // FOREGROUND only between a background return and the next start or stop, so this can be
        // true only in that window.
        return appState == STATE_FOREGROUND && lastStartTime - lastStopTime > 15 * 1000;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initServices, because AppUtils.init and StartupHelper.init are passed
        // this static field.
        instance = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this));
        // Without the stored consent flag, pre-init is the only Umeng call made during onCreate,
        // and none of initServices runs.
        if ((Boolean) SpUtils.get("is_agree_privacy", false)) {
            initServices();
        }
        // Registered whether or not consent was given, so background tracking always works.
        registerActivityLifecycleCallbacks(activityCallbacks);
    }

    public void initServices() {
        initUmeng();

        AppUtils.init(instance);
        AppUtils.setChannel("YOUR_CHANNEL_APP_ID");

        StartupHelper.init(instance);
        AppInitializer.init(this);
        initCrashReporting();
    }

    public final void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Both share SDKs use the authority package name plus ".fileprovider", which has to match
        // a FileProvider declared in the manifest.
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        PlatformConfig.setQQFileProvider(getPackageName() + ".fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setDing("YOUR_DING_APP_ID");

        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public final void initCrashReporting() {
        RxUtils.setErrorConsumer(ZxhApp::reportError);
    }

    /**
     * Uses the static instance as the Context, so this works only after onCreate has run.
     */
    public static void reportError(Throwable e) throws Exception {
        MobclickAgent.reportError(instance, e);
    }

    public static final int STATE_FOREGROUND = 0x01;
    public static final int STATE_BACKGROUND = 0x02;
    public static final int STATE_IDLE = 0x00;
}
