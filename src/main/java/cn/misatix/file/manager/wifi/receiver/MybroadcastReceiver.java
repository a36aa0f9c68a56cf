/*
 * Bridges CoreService and WifiImportActivity: the service broadcasts the server's address, and
 * this receiver passes it to the activity it was built with.
 */
package cn.misatix.file.manager.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.misatix.file.manager.ui.activity.WifiImportActivity;

/**
 * Hears CoreService's "lyy" broadcast, sent once its web server runs, and shows the address the
 * server is reached at on the Wi-Fi import screen.
 */
public class MybroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_HOST = "host";
    /**
     * Held for the receiver's whole life; the receiver must be built with the activity that is to
     * show the address.
     */
    private final WifiImportActivity activity;

    public MybroadcastReceiver(WifiImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and a non-null host are required; any other intent is ignored.
        if ("lyy".equals(intent.getAction()) && intent.getStringExtra(EXTRA_HOST) != null) {
            activity.showAddress(intent.getStringExtra(EXTRA_HOST));
        }
    }
}
