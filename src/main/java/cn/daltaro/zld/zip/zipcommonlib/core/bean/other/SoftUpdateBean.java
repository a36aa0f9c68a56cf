/*
 * A read-only holder: it has only getters. status is the only number; the download address,
 * package name and platform stay as text and are not checked here.
 */
package cn.daltaro.zld.zip.zipcommonlib.core.bean.other;

/**
 * The backend's update check: status 2 to 5 ask for an update (5 downloads the APK itself).
 */
public class SoftUpdateBean {
    private int status;
    private String remark;
    private String id;
    private String download_url;
    private String package_name;
    private String platform;

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getId() {
        return id;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPlatform() {
        return platform;
    }
}
