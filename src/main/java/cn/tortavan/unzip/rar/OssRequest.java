/*
 * Holds the parts of one OSS request (endpoint or service URI, bucket, object key, query
 * parameters, body and credentials) and turns them into a URL or an XML body. buildRequestUrl
 * starts from endpoint and picks a path-style bucket for IP hosts or a bucket subdomain for OSS
 * origin hosts. It can also swap the host for an HTTP DNS address while keeping the real name in
 * the Host header, then appends the encoded key and the query string. buildServiceUrl does the
 * same for serviceUri without bucket or key. The body builders write XML and also load it into the
 * inherited input stream and content length.
 */
package cn.tortavan.unzip.rar;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.HttpUtil;
import com.alibaba.sdk.android.oss.common.utils.HttpdnsMini;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OssRequest extends OssRequestBase {

    public String bucketName;
    public String objectKey;
    public URI endpoint;
    public boolean signRequest = true;
    public HttpMethod method;
    public boolean useCname;
    /**
     * Insertion-ordered map that both URL builders turn into the query string. When that string is
     * empty, the URL gets no "?".
     */
    public Map<String, String> parameters = new LinkedHashMap<String, String>();
    public OSSCredentialProvider credentialProvider;
    public URI serviceUri;
    public byte[] content;
    public String contentType;
    public boolean httpDnsEnabled = false;
    public boolean urlSigningEnabled = false;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public OSSCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public void setCredentialProvider(OSSCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public URI getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(URI endpoint) {
        this.endpoint = endpoint;
    }

    public boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public void setHttpDnsEnabled(boolean httpDnsEnabled) {
        this.httpDnsEnabled = httpDnsEnabled;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public boolean isSignRequest() {
        return signRequest;
    }

    public void setSignRequest(boolean signRequest) {
        this.signRequest = signRequest;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public URI getServiceUri() {
        return serviceUri;
    }

    public void setServiceUri(URI serviceUri) {
        this.serviceUri = serviceUri;
    }

    public boolean isUseCname() {
        return useCname;
    }

    public void setUseCname(boolean useCname) {
        this.useCname = useCname;
    }

    public boolean isUrlSigningEnabled() {
        return urlSigningEnabled;
    }

    public void setUrlSigningEnabled(boolean urlSigningEnabled) {
        this.urlSigningEnabled = urlSigningEnabled;
    }

    public String buildRequestUrl() throws Exception {

        String url;
        String originHost = null;

        OSSUtils.assertTrue(endpoint != null, "Endpoint haven't been set!");

        String scheme = endpoint.getScheme();
        originHost = endpoint.getHost();
        // getPort is -1 when the endpoint has no explicit port. portString is then null and is
        // only logged.
        int port = endpoint.getPort();

        String portString = null;
        if (port != -1)
            portString = String.valueOf(port);

        if (TextUtils.isEmpty(originHost)) {
            url = endpoint.toString();
            OSSLog.logDebug("endpoint url : " + url);
            originHost = url.substring((scheme + "://").length(), url.length());
        }

        OSSLog.logDebug(" scheme : " + scheme);
        OSSLog.logDebug(" originHost : " + originHost);
        OSSLog.logDebug(" port : " + portString);

        // The URL starts as the full endpoint text, and only the OSS origin host branch replaces
        // it. A bucket on a host that is neither an IP nor an OSS origin host is therefore not
        // added to the URL.
        url = endpoint.toString();

        // use bucket by default if it was specified.
        if (!TextUtils.isEmpty(bucketName)) {

            if (OSSUtils.isValidateIP(originHost)) {
                url += "/" + bucketName;
            } else if (OSSUtils.isOssOriginHost(originHost)) {
                // Virtual-host style: bucket b on host h becomes b.h. That name is the Host header
                // and, unless HTTP DNS returns an address, also the URL host. Any port or path of
                // the endpoint is dropped on this path.
                String hostWithBucket = bucketName + "." + originHost;

                String ipWithHttpDns = null;
                if (isHttpDnsEnabled()) {
                    ipWithHttpDns = HttpdnsMini.getInstance().getIpByHostAsync(hostWithBucket);
                } else {
                    // ipWithHttpDns stays null when httpdns is disabled.
                    OSSLog.logDebug("[buildCannonicalURL], disable httpdns");
                }

                // The Host header keeps the bucket host name even when the URL points at a raw IP.
                addHeader("Host", hostWithBucket);

                if (!TextUtils.isEmpty(ipWithHttpDns)) {
                    url = scheme + "://" + ipWithHttpDns;
                } else {
                    url = scheme + "://" + hostWithBucket;
                }
            }
        }

        if (!TextUtils.isEmpty(objectKey)) {
            // The key is URL-encoded as UTF-8 and joined with a single "/" after whichever base
            // was chosen.
            url += "/" + HttpUtil.urlEncode(objectKey, "utf-8");
        }

        String params = OSSUtils.paramToQueryString(parameters, "utf-8");

        StringBuilder log = new StringBuilder();
        log.append("request---------------------\n");
        log.append("request url=" + url + "\n");
        log.append("request params=" + params + "\n");

        // Every header, including the Host set above, is logged at debug level.
        for (String key : getHeaders().keySet()) {
            log.append("requestHeader [" + key + "]: ");
            log.append(getHeaders().get(key) + "\n");
        }
        OSSLog.logDebug(log.toString());

        if (OSSUtils.isEmptyString(params)) {
            return url;
        }

        return url + "?" + params;
    }

    /**
     * Requires serviceUri. Only its scheme and host are used, so any port, path or query on it is
     * not carried into the URL.
     */
    public String buildServiceUrl() {

        OSSUtils.assertTrue(serviceUri != null, "Service haven't been set!");

        String host = serviceUri.getHost();
        String scheme = serviceUri.getScheme();

        String ipWithHttpDns = null;
        if (isHttpDnsEnabled()) {
            ipWithHttpDns = HttpdnsMini.getInstance().getIpByHostAsync(host);
        } else {
            OSSLog.logDebug("[buildOSSServiceURL], disable httpdns");
        }

        // Without HTTP DNS, or when it returns null, the plain host name goes into the URL.
        if (ipWithHttpDns == null) {
            ipWithHttpDns = host;
        }

        // The Host header is set to the name from serviceUri.
        this.getHeaders().put("Host", host);
        String url = scheme + "://" + ipWithHttpDns;

        String params = OSSUtils.paramToQueryString(parameters, "utf-8");

        if (OSSUtils.isEmptyString(params)) {
            return url;
        }

        return url + "?" + params;

    }

    /**
     * Example: keys ["a&b"] with quiet true give
     * <Delete><Quiet>true</Quiet><Object><Key>a&amp;b</Key></Object></Delete>. A null list throws,
     * and an empty list gives only the Quiet element.
     */
    public byte[] buildDeleteObjectsBody(List<String> keys, boolean quiet)
            throws UnsupportedEncodingException {

        StringBuffer xmlBody = new StringBuffer();
        xmlBody.append("<Delete>");

        if (quiet == true)
            xmlBody.append("<Quiet>true</Quiet>");
        else
            xmlBody.append("<Quiet>false</Quiet>");

        for (String key : keys) {
            xmlBody.append("<Object>");
            xmlBody.append("<Key>");
            xmlBody.append(escapeXml(key));
            xmlBody.append("</Key>");
            xmlBody.append("</Object>");
        }
        xmlBody.append("</Delete>");

        // Content length is the UTF-8 byte count, not the character count, so non-ASCII keys are
        // measured in bytes.
        byte[] xmlBytes = xmlBody.toString().getBytes("utf-8");
        long len = xmlBytes.length;
        setInputStream(new ByteArrayInputStream(xmlBytes));
        setContentLength(len);
        return xmlBytes;
    }

    /**
     * A null map leaves the body unset, and an empty map writes only the empty
     * CreateBucketConfiguration element. Keys become element names as given and only values are
     * escaped. Example: {LocationConstraint=x} gives
     * <CreateBucketConfiguration><LocationConstraint>x</LocationConstraint></CreateBucketConfiguration>.
     */
    public void buildCreateBucketBody(Map<String, String> bodyValues)
            throws UnsupportedEncodingException {

        StringBuffer xmlBody = new StringBuffer();
        if (bodyValues != null) {
            xmlBody.append("<CreateBucketConfiguration>");
            for (Map.Entry<String, String> entry : bodyValues.entrySet()) {
                xmlBody.append("<" + entry.getKey() + ">" + escapeXml(entry.getValue()) + "</" + entry.getKey() + ">");
            }

            xmlBody.append("</CreateBucketConfiguration>");
            byte[] xmlBytes = xmlBody.toString().getBytes("utf-8");
            long len = xmlBytes.length;
            setInputStream(new ByteArrayInputStream(xmlBytes));
            setContentLength(len);
        }
    }

    // escape XML special characters in element text
    private static String escapeXml(String text) {
        // htmlEncode replaces &, <, >, " and ' with entities. A null value stays null, and
        // StringBuffer then appends it as the text "null".
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
