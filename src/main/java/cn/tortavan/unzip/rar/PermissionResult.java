/*
 * Two final flags set once in the constructor describe how a permission request ended.
 */
package cn.tortavan.unzip.rar;

/**
 * Outcome of a permission request: granted, denied (may be asked again) or neither (denied for
 * good).
 */
public class PermissionResult {
    public final boolean granted;
    public final boolean denied;

    public PermissionResult(boolean granted, boolean denied) {
        this.granted = granted;
        this.denied = denied;
    }
}
