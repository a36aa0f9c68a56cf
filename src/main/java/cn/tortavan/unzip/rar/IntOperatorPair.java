package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

/**
 * Int operator that holds two operators and, on applyAsInt, passes both with the input to
 * IntOperatorDefaults.chainApply, firstOperator before secondOperator.
 */
public final class IntOperatorPair implements FailableIntUnaryOperator {
    public final FailableIntUnaryOperator firstOperator;
    public final FailableIntUnaryOperator secondOperator;

    public IntOperatorPair(FailableIntUnaryOperator failableIntUnaryOperator, FailableIntUnaryOperator failableIntUnaryOperator2) {
        this.firstOperator = failableIntUnaryOperator;
        this.secondOperator = failableIntUnaryOperator2;
    }

    /**
     * andThen and compose treat this pair as a single operator.
     */
    @Override
    public FailableIntUnaryOperator andThen(FailableIntUnaryOperator failableIntUnaryOperator) {
        return IntOperatorDefaults.andThen(this, failableIntUnaryOperator);
    }

    @Override
    public final int applyAsInt(int i) throws Throwable {
        return IntOperatorDefaults.chainApply(this.firstOperator, this.secondOperator, i);
    }

    @Override
    public FailableIntUnaryOperator compose(FailableIntUnaryOperator failableIntUnaryOperator) {
        return IntOperatorDefaults.compose(this, failableIntUnaryOperator);
    }
}
