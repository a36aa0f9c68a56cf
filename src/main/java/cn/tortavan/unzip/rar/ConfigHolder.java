package cn.tortavan.unzip.rar;

public class ConfigHolder extends BaseRequest {

    /**
     * The config carried with this request, alongside the cacheData flag passed to BaseRequest.
     */
    public ConfigModel config;

    public ConfigHolder(boolean cacheData, ConfigModel config) {
        super(cacheData);
        this.config = config;
    }

    public ConfigModel getConfig() {
        return config;
    }
}
