/*
 * The two factories pass their arguments to ComposedFailableFunction in opposite orders:
 * compose(f, g) passes (g, f). applyComposed runs before, then after on its result, and lets any
 * Throwable propagate.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableFunction;

/**
 * Static helpers behind ComposedFailableFunction: chaining and applying two functions in order.
 */
public final class FailableFunctions {

    public static FailableFunction andThen(FailableFunction function, FailableFunction after) {
        return new ComposedFailableFunction(function, after);
    }

    public static FailableFunction compose(FailableFunction function, FailableFunction before) {
        return new ComposedFailableFunction(before, function);
    }

    public static Object applyComposed(FailableFunction before, FailableFunction after, Object input) throws Throwable {
        return after.apply(before.apply(input));
    }
}
