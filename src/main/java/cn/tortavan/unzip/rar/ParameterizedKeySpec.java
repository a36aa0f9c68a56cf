package cn.tortavan.unzip.rar;

import java.security.spec.KeySpec;

/**
 * A KeySpec that carries a set of key parameters.
 */
public class ParameterizedKeySpec implements KeySpec {
    public KeyParameters parameters;

    /**
     * Stored as given with no null check; getParameters returns this same object.
     */
    public ParameterizedKeySpec(KeyParameters parameterSpec) {
        this.parameters = parameterSpec;
    }

    public KeyParameters getParameters() {
        return parameters;
    }
}
