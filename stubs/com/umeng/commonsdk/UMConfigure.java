package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK's set-up (not served), written from its callers: analytics is not
 * rebuilt, so nothing is sent.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Empty here, so no Umeng SDK is started.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
