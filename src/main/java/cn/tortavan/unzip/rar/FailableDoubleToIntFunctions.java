package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableDoubleToIntFunction;

public final class FailableDoubleToIntFunctions<E extends Throwable> {

    /**
     * Gets a NOP function.
     * @return a NOP function.
     * @param <E> The kind of thrown exception or error.
     */
    public static <E extends Throwable> FailableDoubleToIntFunction<E> nop() {
        return FailableDoubleToIntFunction.NOP;
    }

    /**
     * Returns 0 for every input.
     */
    public static int applyAsInt(double v1) throws Throwable {
        return 0;
    }

    public static int applyAsIntUnchecked(double v1) {
        try {
            return applyAsInt(v1);
        } catch (final Throwable t) {
            // The throwable is rethrown as it is, without wrapping, even when it is a checked
            // exception.
            throw rethrow(t);
        }
    }

    /**
     * T is erased, so the cast is never checked and the original throwable propagates. The return
     * type lets callers write "throw rethrow(t)", but this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T) e;
    }
}
