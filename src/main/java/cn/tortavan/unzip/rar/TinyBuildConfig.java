/*
 * Holds fixed release-build constants: debugging disabled, an empty flavor, version code 1 and
 * version name "1.0".
 */
package cn.tortavan.unzip.rar;

public final class TinyBuildConfig {
    public static final String APPLICATION_ID = "com.zxy.tiny";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
