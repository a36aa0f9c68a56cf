/*
 * Fixed build metadata: library package name, release build type, debugging off.
 */
package cn.tortavan.unzip.rar;

public final class PictureBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.luck.picture.lib";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
