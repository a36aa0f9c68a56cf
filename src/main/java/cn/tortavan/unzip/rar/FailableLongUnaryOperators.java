/*
 * Static helpers that build FailableLongUnaryOperator instances from plain methods. Each apply
 * method has an Unchecked twin that calls it and rethrows any Throwable unchanged, so checked
 * exceptions escape without being wrapped or declared. identity, andThen and compose return method
 * references or lambdas over these Unchecked twins. The returned operators therefore never declare
 * anything beyond what the interface allows.
 */
package cn.tortavan.unzip.rar;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class FailableLongUnaryOperators<E extends Throwable> {

    /**
     * Returns a unary operator that always returns its input argument.
     *
     * @param <E> The kind of thrown exception or error.
     * @return a unary operator that always returns its input argument
     */
    public static <E extends Throwable> FailableLongUnaryOperator<E> identity() {
        return FailableLongUnaryOperators::applyIdentityUnchecked;
    }

    /**
     * Gets a NOP operator.
     * @return a NOP operator.
     * @param <E> The kind of thrown exception or error.
     */
    public static <E extends Throwable> FailableLongUnaryOperator<E> nopOperator() {
        return FailableLongUnaryOperator.NOP;
    }

    /**
     * The cast to the inferred T makes the compiler treat the throw as unchecked, while at run
     * time the original Throwable is thrown as is. The RuntimeException return type exists only so
     * callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T) e;
    }



    public static FailableLongUnaryOperator andThen(FailableLongUnaryOperator before, FailableLongUnaryOperator after) {
        // Only after is checked here. A null before fails later, when the returned operator is
        // applied.
        Objects.requireNonNull(after);
        return operand -> applyAndThenUnchecked(before, after, operand);
    }
    public static FailableLongUnaryOperator compose(FailableLongUnaryOperator before, FailableLongUnaryOperator after) {
        Objects.requireNonNull(after);
        return operand -> applyComposeUnchecked(before, after, operand);
    }
    public static long applyZeroUnchecked(long t) {
        try {
            return applyZero(t);
        } catch (final Throwable t2) {
            throw rethrow(t2);
        }
    }

    public static long applyComposeUnchecked(FailableLongUnaryOperator before, FailableLongUnaryOperator after, long v) {
        try {
            return applyCompose(before, after, v);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    public static long applyZero(long t) throws Throwable {
        return 0;
    }

    public static long applyAndThenUnchecked(FailableLongUnaryOperator before, FailableLongUnaryOperator after, long v) {
        try {
            return applyAndThen(before, after, v);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    public static long applyAndThen(FailableLongUnaryOperator before, FailableLongUnaryOperator after, long v) throws Throwable {
        // before runs first: with before = x+1, after = x*2 and v = 3, the result is (3+1)*2 = 8.
        return after.applyAsLong(before.applyAsLong(v));
    }
    public static long applyCompose(FailableLongUnaryOperator before, FailableLongUnaryOperator after, long v) throws Throwable {
        // The order is the reverse of applyAndThen: the same operators with v = 3 give (3*2)+1 =
        // 7.
        return before.applyAsLong(after.applyAsLong(v));
    }

    public static long applyIdentityUnchecked(long t) {
        try {
            return applyIdentity(t);
        } catch (final Throwable t2) {
            throw rethrow(t2);
        }
    }

    public static long applyIdentity(long t) throws Throwable {
        return t;
    }
}
