package cn.tortavan.unzip.rar;

import androidx.fragment.app.Fragment;

/**
 * Permission hooks for a fragment: one call when the request starts, one with the permissions
 * result.
 */
public interface FragmentPermissionCallback {
    /**
     * Permission request
     *
     * @param fragment requesting fragment
     */
    void onPermissionRequest(Fragment fragment);

    /**
     * Permission result
     *
     * @param fragment         requesting fragment
     * @param permissionResult permissions
     */
    void onPermissionResult(Fragment fragment, String[] permissionResult);
}
