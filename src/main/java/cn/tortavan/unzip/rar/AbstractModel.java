/*
 * Base for models; it keeps the symbol set given at construction and hands it back through
 * getObjectWrapper.
 */
package cn.tortavan.unzip.rar;

/**
 * Base of the models: keeps the symbol set a model was made over.
 */
public abstract class AbstractModel {
    private final SymbolSet symbols;

    public AbstractModel(SymbolSet symbols, boolean keeptrack) {
        this.symbols = symbols;
    }

    public ModelObjectWrapper getObjectWrapper() {
        // Throws ClassCastException unless the set passed to the constructor is also a
        // ModelObjectWrapper.
        return (ModelObjectWrapper) symbols;
    }
}
