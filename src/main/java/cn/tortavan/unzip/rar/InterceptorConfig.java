package cn.tortavan.unzip.rar;

/**
 * Marker for a config that a ConfigInterceptor applies to every request.
 */
public interface InterceptorConfig {
}
