/*
 * One callback per scan message; the receiver reads the type and text from the Bundle itself.
 */
package cn.tortavan.unzip.rar;

import android.os.Bundle;

/** Receives the scan's messages: "msgtype" (2 progress, 3 finished, 4 read error, 5 start failure, 6 folder) and "message". */
public interface ScanResultListener {
    void onMessage(Bundle bundle);
}
