package cn.tortavan.unzip.rar;

/**
 * Outcome of a permission request: granted, denied (may be asked again) or neither (denied for
 * good).
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean denied;

    public PermissionResult(String name, boolean granted, boolean denied) {
        this.name = name;
        this.granted = granted;
        this.denied = denied;
    }
}
