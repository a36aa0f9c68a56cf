/*
 * Fixed build constants for a release build: debug off, an application id, an empty flavor, and
 * version code and name.
 */
package cn.tortavan.unzip.rar;

public final class BuildConfigPdfium {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shockwave.pdfium";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.9.0";
}
