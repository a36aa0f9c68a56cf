/*
 * Constant release-build metadata for the showcase-view library: debug off, empty flavor, version
 * 5.4.3 with version code 50403.
 */
package cn.tortavan.unzip.rar;

public final class ShowcaseViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.github.amlcurran.showcaseview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50403;
  public static final String VERSION_NAME = "5.4.3";
}
