/*
 * Compile-time constants for a release build of a library module: debugging off, empty flavor,
 * version code 5, version name 1.3.
 */
package cn.tortavan.unzip.rar;

public final class ScrollTextBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "anylife.scrolltextview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.3";
}
