/*
 * Carries a request's headers, body stream and length in public fields. Headers sit in a HashMap,
 * so adding a key again replaces its value and order is not kept.
 */
package cn.tortavan.unzip.rar;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Headers and body of an OSS request; the SDK's own base of RequestMessage is package-private.
 */
public abstract class OssRequestBase {
    public Map<String, String> headers = new HashMap<String, String>();
    public InputStream inputStream;
    public long contentLength;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
