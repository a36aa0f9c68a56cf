/*
 * Returns R.string.channel through the caller's Context, so the value comes from the packaged
 * resources and changes only with the build.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

/**
 * The store channel the app was published through (R.string.channel).
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return context.getString(R.string.channel);
    }
}
