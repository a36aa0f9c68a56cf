/*
 * Declares only applyConfig, whose result is itself a RequestSpec.
 */
package cn.tortavan.unzip.rar;

/**
 * A request that returns the form it takes under a config.
 */
public interface RequestSpec {
    RequestSpec applyConfig(InterceptorConfig config);
}
