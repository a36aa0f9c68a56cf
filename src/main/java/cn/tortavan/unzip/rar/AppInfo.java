/*
 * Plain data holder for an app's name, package name, version name, icon URL and signature,
 * extending the OSS SDK's OSSResult so it can travel where that result type is expected. Every
 * field is public, starts as null and is read and written through matching getters and setters
 * without any checks.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.model.OSSResult;

public class AppInfo extends OSSResult {

    public String appName;

    public String packageName;

    public String versionName;

    public String iconUrl;

    public String signature;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
