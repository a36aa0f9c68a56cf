/*
 * Abstract SequenceModel that passes its symbol set and keeptrack flag to AbstractModel.
 */
package cn.tortavan.unzip.rar;

public abstract class SequenceModelBase extends AbstractModel implements SequenceModel {
    public SequenceModelBase(SymbolSet symbols, boolean keeptrack) {
        super(symbols, keeptrack);
    }
}
