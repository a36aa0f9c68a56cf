/*
 * Formats a play position given in milliseconds as minutes and seconds.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Play times as mm:ss.
 */
public class TimeFormatUtils {

    public static CharSequence formatDuration(int millis) {
        // Negative input shows as 00:00. The pattern has no hour token, so hours fold into
        // minutes: 75000 gives 01:15 and 3725000 gives 62:05.
        return DurationFormatUtils.formatDuration(Math.max(millis, 0), "mm:ss");
    }
}
