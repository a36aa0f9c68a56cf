/*
 * Fixed build facts of the slider library: build type, debug flag, package name and version.
 */
package cn.tortavan.unzip.rar;

/**
 * javac inlines these compile-time constants, so classes using them must be recompiled after a
 * change.
 */
public final class SliderBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    /**
     * The parenthesised concatenation is still a constant expression, so this string is inlined as
     * well.
     */
    public static final String LIBRARY_PACKAGE = ("com.daimajia.slider" + ".library");
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "1.1.5";
}
