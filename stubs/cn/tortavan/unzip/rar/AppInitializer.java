package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up (ads are not rebuilt): nothing to start.
 */
public class AppInitializer {

    public static void init(Context context) {
    }
}
