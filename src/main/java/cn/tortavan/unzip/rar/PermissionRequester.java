/*
 * Requests permissions from a Fragment and reports a Boolean outcome through ResultCallback.
 */
package cn.tortavan.unzip.rar;

import androidx.fragment.app.Fragment;

public interface PermissionRequester {
    void requestPermissions(Fragment fragment, String[] permissions, int requestCode, ResultCallback<Boolean> callback);
}
