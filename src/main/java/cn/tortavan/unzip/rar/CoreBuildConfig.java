/*
 * Compile-time constants for a release build of a library module, with debugging switched off.
 */
package cn.tortavan.unzip.rar;

public final class CoreBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pika.monner_core";
  public static final String BUILD_TYPE = "release";
}
