/*
 * Multipart upload request for the OSS SDK with two added options: a record flag, true by default,
 * and a record directory. Every constructor leads to the five-argument one. That constructor
 * passes bucket, key, file path and metadata to the parent, then sends the directory through the
 * checking setter.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.io.File;

public class ResumableUploadRequest extends MultipartUploadRequest {
    /**
     * Boxed, so the setter can leave it null.
     */
    public Boolean recordEnabled = true;

    /**
     * Every constructor overwrites this through setRecordDirectory, even when the directory is
     * null.
     */
    public String recordDirectory = null;


    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath) {
        this(bucketName, objectKey, uploadFilePath, null, null);
    }

    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath, ObjectMetadata metadata) {
        this(bucketName, objectKey, uploadFilePath, metadata, null);
    }

    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath, String recordDirectory) {
        this(bucketName, objectKey, uploadFilePath, null, recordDirectory);
    }

    /**
     * Metadata and directory may be null. The parent constructor runs first, so its own work
     * happens before the directory check.
     */
    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath, ObjectMetadata metadata, String recordDirectory) {
        super(bucketName, objectKey, uploadFilePath, metadata);
        // The directory is checked here, so an invalid path makes the constructor throw.
        setRecordDirectory(recordDirectory);
    }

    public String getRecordDirectory() {
        return recordDirectory;
    }

    public Boolean getRecordEnabled() {
        return recordEnabled;
    }

    public void setRecordDirectory(String recordDirectory) {
        // When OSSUtils.isEmptyString(recordDirectory) is false, the path must name an existing
        // directory. Otherwise the value is stored without any check.
        if (!OSSUtils.isEmptyString(recordDirectory)) {
            File rootDir = new File(recordDirectory);
            if (!(rootDir.exists() && rootDir.isDirectory())) {
                throw new IllegalArgumentException("Record directory must exist, and it should be a directory!");
            }
        }
        this.recordDirectory = recordDirectory;
    }

    /**
     * After setRecordEnabled(null), a caller that unboxes getRecordEnabled gets a
     * NullPointerException.
     */
    public void setRecordEnabled(Boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }
}
