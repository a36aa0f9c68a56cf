/*
 * Holds the bucket, object key and progress callback for an OSS request in public fields. The
 * constructors write them through setters, so fields and accessors always agree.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;

public class ProgressObjectRequest extends OSSRequest {
    public boolean progressEnabled;
    public String bucketName;
    public String objectKey;
    public OSSProgressCallback callback;

    /**
     * Creates a request without a callback. One can be attached later with setCallback.
     */
    public ProgressObjectRequest(String bucketName, String objectKey) {
        // Delegates to the three-argument constructor with a null callback.
        this(bucketName, objectKey, null);
    }

    public void setCallback(OSSProgressCallback callback) {
        this.callback = callback;
    }

    public OSSProgressCallback getCallback() {
        return callback;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Fields are assigned through the public setters, so a subclass that overrides them also takes
     * part in construction.
     */
    public ProgressObjectRequest(String bucketName, String objectKey, OSSProgressCallback callback) {
        // The callback is set last, after bucket and key.
        this.setBucketName(bucketName);
        this.setObjectKey(objectKey);
        this.setCallback(callback);
    }

}
