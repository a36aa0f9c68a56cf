/*
 * Compile-time constants for a release build of a library module: debugging off, empty flavor,
 * version code 1, version name 3.0.0.
 */
package cn.tortavan.unzip.rar;

public final class EasyPermissionsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "pub.devrel.easypermissions";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.0.0";
}
