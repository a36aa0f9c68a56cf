/*
 * andThen(a, b) and compose(b, a) build the same pair, since each passes the operator that runs
 * first as the pair's first argument.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

/**
 * Static helpers behind IntOperatorPair: chaining and applying two int operators in order.
 */
public final class IntOperatorDefaults {

    public static FailableIntUnaryOperator andThen(FailableIntUnaryOperator operator, FailableIntUnaryOperator after) {
        return new IntOperatorPair(operator, after);
    }

    public static FailableIntUnaryOperator compose(FailableIntUnaryOperator operator, FailableIntUnaryOperator before) {
        return new IntOperatorPair(before, operator);
    }

    public static int chainApply(FailableIntUnaryOperator first, FailableIntUnaryOperator second, int i) throws Throwable {
        // With first x+1, second x*2 and i = 3, this gives (3+1)*2 = 8.
        return second.applyAsInt(first.applyAsInt(i));
    }
}
