package cn.daltaro.zld.zip.zipcommonlib.core.bean.other;

/**
 * Backend/app data holder; the code uses it only as a type.
 */
public class ScanFilePathBean {
}
