/*
 * Static access to settings kept in SpUtils. The backend config is stored as JSON with a save
 * time, refreshed in the background, and parsed again on every read. VIP, sign-in and the ad
 * freeze start are separate entries. The ad-related answers combine the VIP flag with the config's
 * ad switch.
 */
package cn.tortavan.unzip.rar;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

/**
 * Ad, VIP, sign-in and page settings. The config comes from the backend (refreshConfig) and is
 * kept in the settings; VIP and sign-in are the flags "is_vip" and "is_login".
 */
public class AdManager {
    /**
     * One hour in milliseconds; a config saved longer ago than this counts as stale.
     */
    private static final long CONFIG_MAX_AGE = 60 * 60 * 1000L;

    /** The backend's app config. */
    public static class AppConfig {
        public boolean ad_open;
        public boolean audit_mode;
        /**
         * Gson keeps this initial value when the stored JSON lacks the field, so the page status
         * defaults to 1.
         */
        public int page_status = 1;
        public int ad_freeze_seconds;
        public String header_url;
        public long promotion_end_time;
        /**
         * Starts non-null, so callers get an empty PraiseConfig rather than null when the JSON
         * omits it.
         */
        public PraiseConfig induce_praise_config = new PraiseConfig();

        public PraiseConfig getInduce_praise_config() {
            return induce_praise_config;
        }
    }

    /** What the praise dialog asks. */
    public static class PraiseConfig {
        public String title;
        public String content;
    }

    public static AppConfig getConfig() {
        // Parsed anew on every call; before any save, the stored "{}" gives all defaults, with
        // ad_open false and page_status 1.
        return new Gson().fromJson((String) SpUtils.get("app_config", "{}"), AppConfig.class);
    }

    public static void saveConfig(AppConfig config) {
        SpUtils.put("app_config", new Gson().toJson(config));
        // This save time is what shouldRefreshConfig measures the config's age against.
        SpUtils.put("app_config_time", System.currentTimeMillis());
    }

    public static boolean shouldRefreshConfig() {
        // Before any save the stored time is 0, so the config always counts as stale.
        return System.currentTimeMillis() - (long) SpUtils.get("app_config_time", 0L) > CONFIG_MAX_AGE;
    }

    public static void refreshConfig() {
        DataManager.getInstance().getAppConfig().subscribeOn(Schedulers.io())
                .subscribe(response -> saveConfig(response.getData()), error -> { });
    }

    /** 1: the unzip page comes first; 2: the home page. */
    public static int getPageStatus() {
        return getConfig().page_status;
    }

    public static int getPageStyle() {
        return getPageStatus();
    }

    public static boolean isAuditMode() {
        return getConfig().audit_mode;
    }

    public static String getHeaderUrl() {
        return getConfig().header_url;
    }

    public static long getPromotionEndTime() {
        return getConfig().promotion_end_time;
    }

    public static boolean isVip() {
        return (boolean) SpUtils.get("is_vip", false);
    }

    public static boolean isLoggedIn() {
        return (boolean) SpUtils.get("is_login", false);
    }

    public static boolean isAdOpen() {
        return getConfig().ad_open;
    }

    public static boolean isAdDisabled() {
        return !isAdOpen();
    }

    public static boolean isAdFree() {
        // Ad-free means a VIP user, or any user while the config has ads switched off.
        return isVip() || isAdDisabled();
    }

    public static void initAdState() {
        SpUtils.put("ad_init_time", System.currentTimeMillis());
    }

    /** True for the config's freeze seconds after initAdState. */
    public static boolean isInFreezePeriod() {
        // With 30 freeze seconds and initAdState 10 s ago, 10000 < 30000 gives true; without
        // initAdState the start is 0, and the result is false.
        return System.currentTimeMillis() - (long) SpUtils.get("ad_init_time", 0L) < getConfig().ad_freeze_seconds * 1000L;
    }

    public static boolean needDelayEnter() {
        // Delayed entry follows the ad switch alone, whatever the VIP flag says.
        return isAdOpen();
    }

    /** Splash ads come from an ad SDK, which the app has as a stand-in that shows nothing. */
    public static boolean isShowingAd() {
        return false;
    }

    public static void showSplashAd() {
    }
}
