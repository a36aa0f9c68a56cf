/*
 * Four public folder fields, one per source app. Nothing in this class checks or fills them.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.bean.other;

/**
 * The backend's folders where other apps keep their files, under the setting keys the home page
 * reads them by (ScanFileCache stores them); an unset one stays "scan_all".
 */
public class ScanFilePathBean {
    public String wx_file;
    public String qq_file;
    public String baidu_file;
    public String kuake_file;
}
