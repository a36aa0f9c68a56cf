/*
 * OSS request that carries a bucket name and an object key; the constructor sets both through the
 * setters.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class OssObjectRequest extends  OSSRequest{
    public String bucketName;
    public String objectKey;
    /**
     * Values are stored as given, including null, with no checks.
     */
    public OssObjectRequest(String bucketName, String objectKey) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Bucket名称
     */
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Object名称
     */
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
