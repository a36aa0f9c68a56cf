package cn.tortavan.unzip.rar;

/**
 * The symbols a model is made over.
 */
public interface SymbolSet {
}
