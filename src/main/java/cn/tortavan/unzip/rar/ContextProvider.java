/*
 * Supplies an Android Context together with the app's AppConfig.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;

public interface ContextProvider {
    Context getContext();

    AppConfig getConfig();
}
