/*
 * Builds the OSS SDK client settings and credentials. createDefaultConfig returns a
 * ClientConfiguration with connection and socket timeouts of 60 * 1000 = 60,000 ms, at most 20
 * concurrent requests and 2 error retries. createCredentials wraps an access key id, secret and
 * security token in an STS token provider.
 */
package cn.tortavan.unzip.rar;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

/**
 * Client Factory
 */
public class ClientFactory {

    /**
     * setup the default configuration.
     *
     * @return config
     */
    public static ClientConfiguration createDefaultConfig() {

        ClientConfiguration config = new ClientConfiguration();

        config.setConnectionTimeout(60 * 1000);

        config.setSocketTimeout(60 * 1000);

        config.setMaxConcurrentRequest(20);

        config.setMaxErrorRetry(2);

        return config;
    }

    public static OSSCredentialProvider createCredentials(
            String accessKeyId, String accessKeySecret, String securityToken) {

        return new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }


}
