/*
 * Wraps a SequenceSource as a SequenceModelBase: size and emptiness are read from the source on
 * every call, and the wrapper and inverted flag go to the base class.
 */
package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModelException;
import freemarker.template.utility.NullArgumentException;

public class SequenceSourceModel
extends SequenceModelBase {
    /**
     * Public and final; every opposite view built from this model refers to this same source.
     */
    public final SequenceSource sequence;

    public SequenceSourceModel(ModelObjectWrapper objectWrapper, SequenceSource sequenceSource, boolean inverted) {
        super(objectWrapper, inverted);
        // Rejects a null source with NullArgumentException.
        NullArgumentException.check(sequenceSource);
        this.sequence = sequenceSource;
    }

    @Override
    public boolean isEmpty() throws TemplateModelException {
        return this.sequence.isEmpty();
    }

    @Override
    public int size() throws TemplateModelException {
        return this.sequence.size();
    }

    @Override
    public SequenceSourceModel getOpposite() {
        // Always passes true for inverted, whatever this instance was given, and shares the same
        // source.
        return new SequenceSourceModel(this.getObjectWrapper(), this.sequence, true);
    }
}
