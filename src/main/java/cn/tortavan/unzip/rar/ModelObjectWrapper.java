package cn.tortavan.unzip.rar;

/**
 * Symbol set that the sequence models pass on to the models they make.
 */
public interface ModelObjectWrapper extends SymbolSet {
}
