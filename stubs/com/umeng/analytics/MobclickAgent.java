package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (not served), written from its callers: events and errors are
 * not sent anywhere.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * These methods are empty here, while Umeng's records and uploads events and errors.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
