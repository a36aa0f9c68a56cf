package cn.tortavan.unzip.rar;

public final class BuildConfig4 {
  /**
   * Compile-time constants, so DEBUG checks fold away when compiled.
   */
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME  = "com.bytedance.android.bytehook";
  public static final String BUILD_TYPE = "release";
}
