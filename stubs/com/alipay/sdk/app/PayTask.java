package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment SDK's PayTask (the SDK is not served and payment can't be had),
 * written from the VIP page's call: every order answers "6001" (not paid). Only a test's own call
 * to setPaid makes it answer "9000" (paid).
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Unlike Alipay's payV2, this shows no payment screen and ignores orderInfo and the activity.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
