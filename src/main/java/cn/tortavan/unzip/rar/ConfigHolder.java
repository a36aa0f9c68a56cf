package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;

public class ConfigHolder extends AsymmetricKeyParameter {

    /**
     * The config carried with this request, alongside the cacheData flag passed to AsymmetricKeyParameter.
     */
    public DHParameters config;

    public ConfigHolder(boolean cacheData, DHParameters config) {
        super(cacheData);
        this.config = config;
    }

    public DHParameters getConfig() {
        return config;
    }
}
