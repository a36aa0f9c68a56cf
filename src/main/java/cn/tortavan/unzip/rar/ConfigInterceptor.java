/*
 * A request interceptor that applies its fixed InterceptorConfig to each request through
 * applyConfig and returns the result.
 */
package cn.tortavan.unzip.rar;

public class ConfigInterceptor implements RequestInterceptor {

    public final InterceptorConfig config;

    public ConfigInterceptor(InterceptorConfig config) {
        this.config = config;
    }

    @Override
    public RequestSpec intercept(RequestSpec request) {
        return request.applyConfig(config);
    }
}
