/*
 * Fixed build constants for the rich-text module: a release build with debugging off, an empty
 * flavor, and its own package name and version.
 */
package cn.tortavan.unzip.rar;

/**
 * Compile-time constants are inlined, so callers must be rebuilt to see changes.
 */
public final class RichTextBuildConfig {

  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.zzhoujay.richtext";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 65;
  public static final String VERSION_NAME = "3.0.8";
}
