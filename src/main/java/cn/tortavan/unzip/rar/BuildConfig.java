package cn.tortavan.unzip.rar;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "cn.daltaro.zld.zip.zipcommonlib";
}
