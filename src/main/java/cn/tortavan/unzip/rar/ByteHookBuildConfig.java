/*
 * Build constants of the bytehook library module: debug off, its package name and the release
 * type.
 */
package cn.tortavan.unzip.rar;

public final class ByteHookBuildConfig {
  /**
   * Compile-time constants, so DEBUG checks fold away when compiled.
   */
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME  = "com.bytedance.android.bytehook";
  public static final String BUILD_TYPE = "release";
}
