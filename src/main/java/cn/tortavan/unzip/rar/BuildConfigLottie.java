/*
 * Build constants for the Lottie library module: release type, debug off and its package name.
 */
package cn.tortavan.unzip.rar;

public final class BuildConfigLottie {
    public static final String BUILD_TYPE = "release";
    /**
     * A compile-time constant, so code reading DEBUG is fixed when that code is compiled.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.airbnb.lottie";
}
