/*
 * Uses the messaging app's open SDK to check whether that app is installed and to open a page of a
 * mini program.
 */
package cn.tortavan.unzip.rar;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;

/**
 * The messaging app's mini programs, through its open SDK: the home page's customer service
 * (feature 4) is one.
 */
public class WeChatHelper {
    /** The mini program's original id; like the app ids, its value is not in the code. */
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /** A mini-program feature runs in the messaging app, so it is on when that app is installed. */
    public static boolean isFeatureEnabled(int feature) {
        // Creates a new API object on each call, with a null app id.
        return WXAPIFactory.createWXAPI(AppUtils.getApp(), null).isWXAppInstalled();
    }

    public static void launchMiniProgram(BaseActivity activity, String appId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // userName selects the mini program and path selects the page inside it; appId is used
        // only to create the API object below.
        req.userName = MINI_PROGRAM_ID;
        req.path = path;
        WXAPIFactory.createWXAPI(activity, appId).sendReq(req);
    }
}
