/*
 * Plain mutable holder filled through setters; only packageName can be read back, and
 * DownloadApkTask uses it to name the saved file.
 */
package cn.tortavan.unzip.rar;

/**
 * An app update to download: the backend's update record that DownloadApkTask fetches.
 */
public class DownloadInfo {
    private String id;
    private String downloadUrl;
    /**
     * If this is never set, DownloadApkTask names the file 'null.apk'.
     */
    private String packageName;
    private String platform;
    private String remark;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
