/*
 * Combines two commons-lang3 failable int operators into one. applyAsInt passes both operators and
 * the input to IntOperatorDefaults.chainApply, so the order in which they run is decided there.
 * andThen and compose pass this pair to the matching IntOperatorDefaults helpers. Any Throwable
 * thrown by either operator propagates out of applyAsInt.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

public final class IntOperatorPair implements FailableIntUnaryOperator {
    public final FailableIntUnaryOperator firstOperator;
    public final FailableIntUnaryOperator secondOperator;

    public IntOperatorPair(FailableIntUnaryOperator first, FailableIntUnaryOperator second) {
        this.firstOperator = first;
        this.secondOperator = second;
    }

    @Override
    public FailableIntUnaryOperator andThen(FailableIntUnaryOperator after) {
        return IntOperatorDefaults.andThen(this, after);
    }

    @Override
    public final int applyAsInt(int i) throws Throwable {
        return IntOperatorDefaults.chainApply(this.firstOperator, this.secondOperator, i);
    }

    @Override
    public FailableIntUnaryOperator compose(FailableIntUnaryOperator before) {
        return IntOperatorDefaults.compose(this, before);
    }
}
