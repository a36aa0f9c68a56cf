/*
 * Mutable description of a presigned URL to build for one bucket object: expiration, HTTP method,
 * optional process value, content type, content MD5 and extra query parameters. The shorter
 * constructors chain into the full one, defaulting expiration to 3600 and the method to GET.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.common.HttpMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PresignedUrlRequest {

    public String bucketName;

    public String objectKey;

    public long expiration;

    public HttpMethod method;

    public String process;

    /**
     * Created empty along with the object and kept as the same map instance; setQueryParameters
     * refills it instead of replacing it.
     */
    public Map<String, String> queryParameters = new HashMap<String, String>();

    public String contentType;

    public String contentMd5;

    public PresignedUrlRequest(String bucketName, String key) {
        this(bucketName, key, 3600);
    }

    public PresignedUrlRequest(String bucketName, String key, long expiration) {
        this(bucketName, key, expiration, HttpMethod.GET);
    }

    public PresignedUrlRequest(String bucketName, String key, long expiration, HttpMethod method) {
        this.bucketName = bucketName;
        this.objectKey = key;
        this.expiration = expiration;
        this.method = method;
    }

    public Map<String, String> getQueryParameters() {
        // Returns the live map, so a caller's changes to it alter this request.
        return queryParameters;
    }

    public void addQueryParameter(String paramKey, String paramValue) {
        // A repeated key replaces the value stored earlier.
        this.queryParameters.put(paramKey, paramValue);
    }

    public String getBucketName() {
        return this.bucketName;
    }
    
    public String getContentMd5() {
		return contentMd5;
	}

	public String getContentType() {
		return contentType;
	}
	
	public String getObjectKey() {
		return objectKey;
	}
	
	public long getExpiration() {
		return expiration;
	}
	
	public HttpMethod getMethod() {
		return method;
	}
	
	public String getProcess() {
		return process;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	
	public void setContentMd5(String contentMd5) {
		this.contentMd5 = contentMd5;
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}
	
	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}
	
	public void setMethod(HttpMethod method) {
		// Any method other than GET or PUT, including null, is refused before the field changes.
		if (method != HttpMethod.GET && method != HttpMethod.PUT) {
			throw new IllegalArgumentException("Only GET or PUT is supported!");
		}
		this.method = method;
	}
	
	public void setProcess(String process) {
		this.process = process;
	}
	
	public void setQueryParameters(Map<String, String> queryParameter) {
		// A null map throws NullPointerException before the existing entries are cleared, so the
		// request is left unchanged.
		Objects.requireNonNull(queryParameter, "The argument 'queryParameter' is null.");
		if (queryParameters != null && queryParameters.size() > 0) {
			queryParameters.clear();
		}
		// Entries are copied into the existing map after it is emptied; passing the map returned
		// by getQueryParameters() clears it first and so leaves it empty.
		queryParameters.putAll(queryParameter);
	}
}
