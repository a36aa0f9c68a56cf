package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's platform keys (not served), written from its callers:
 * sharing to other platforms is not rebuilt.
 */
public class PlatformConfig {

    /**
     * These setters discard their keys, while Umeng's stores them for sharing.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setDing(String appId) {
    }
}
