/*
 * Sends one analytics event per call through the Umeng agent.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events with one key/value, sent as the event "eventId_value".
 */
public class AnalyticsHelper {

    public static void onEventWithKey(Context context, String eventId, String key, String value) {
        // The key is not part of the name: eventId "share" with value "zip" sends "share_zip".
        MobclickAgent.onEvent(context, eventId + "_" + value);
    }
}
