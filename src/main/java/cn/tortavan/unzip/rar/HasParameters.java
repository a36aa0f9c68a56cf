package cn.tortavan.unzip.rar;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Implemented by objects that expose an AlgorithmParameterSpec.
 */
public interface HasParameters {
    public AlgorithmParameterSpec getParameters();
}
