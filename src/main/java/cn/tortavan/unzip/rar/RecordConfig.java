package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.io.File;

public class RecordConfig extends MultipartUploadRequest {
    /**
     * Boxed, so the setter can leave it null.
     */
    public Boolean recordEnabled = true;

    public String recordDirectory = null;


    public RecordConfig(String bucket, String key, String upload) {
        this(bucket, key, upload, null, null);
    }

    public RecordConfig(String bucket, String key, String upload, ObjectMetadata callback) {
        this(bucket, key, upload, callback, null);
    }

    public RecordConfig(String bucket, String key, String upload, String directory) {
        this(bucket, key, upload, null, directory);
    }

    public RecordConfig(String bucket, String key, String upload, ObjectMetadata callback, String directory) {
        super(bucket, key, upload, callback);
        // The directory is checked here, so an invalid path makes the constructor throw.
        setRecordDirectory(directory);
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

    public void setRecordEnabled(Boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }
}
