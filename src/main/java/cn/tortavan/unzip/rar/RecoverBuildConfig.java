/*
 * Fixed build metadata naming a library package, release build type and debugging off.
 */
package cn.tortavan.unzip.rar;

public final class RecoverBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "cn.misatix.data.recover.core";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
