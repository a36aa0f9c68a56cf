/*
 * Wraps two failable functions as one. apply hands both, in stored order, with the input to
 * FailableFunctions.applyComposed, and any Throwable from there reaches the caller.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableFunction;

public final class ComposedFailableFunction implements FailableFunction {
    public final FailableFunction before;
    public final FailableFunction after;

    public ComposedFailableFunction(FailableFunction first, FailableFunction second) {
        this.before = first;
        this.after = second;
    }

    @Override
    public FailableFunction andThen(FailableFunction function) {
        // Chaining in either direction is delegated to FailableFunctions, with this wrapper as the
        // first argument.
        return FailableFunctions.andThen(this, function);
    }

    @Override
    public final Object apply(Object input) throws Throwable {
        return FailableFunctions.applyComposed(this.before, this.after, input);
    }

    @Override
    public FailableFunction compose(FailableFunction function) {
        return FailableFunctions.compose(this, function);
    }
}
