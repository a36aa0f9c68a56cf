package cn.tortavan.unzip.rar;

/**
 * Implemented by objects that expose a ParameterSet.
 */
public interface HasParameters {
    public ParameterSet getParameters();
}
