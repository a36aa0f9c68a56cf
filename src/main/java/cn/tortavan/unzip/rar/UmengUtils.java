/*
 * Sends a named analytics event with a single key/value pair by passing all four arguments to
 * AnalyticsHelper.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * Analytics events with one key/value.
 */
public class UmengUtils {

    public static void onEvent(Context context, String eventId, String key, String value) {
        AnalyticsHelper.onEventWithKey(context, eventId, key, value);
    }
}
