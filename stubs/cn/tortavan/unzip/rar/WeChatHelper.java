package cn.tortavan.unzip.rar;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * Stand-in for the messaging app's mini-program launch (its open SDK is not served): the feature
 * is reported off, and a launch tells the user it is not available.
 */
public class WeChatHelper {

    public static boolean isFeatureEnabled(int feature) {
        return false;
    }

    public static void launchMiniProgram(BaseActivity activity, String appId, String path) {
        activity.showToast(activity.getString(R.string.wechat_unavailable));
    }
}
