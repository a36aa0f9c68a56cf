package cn.tortavan.unzip.rar;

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

        // 60 * 1000 is 60000, one minute if read as milliseconds.
        config.setConnectionTimeout(60 * 1000);

        config.setSocketTimeout(60 * 1000);

        config.setMaxConcurrentRequest(20);

        config.setMaxErrorRetry(2);

        return config;
    }

    /**
     * Arguments are passed on unchecked; null values are not rejected here.
     */
    public static CredentialProvider createCredentials(
            String accessKeyId, String accessKeySecret, String securityToken) {

        return new StaticCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }


}
