/*
 * Stateless bi-predicate whose test and whose and, or and negate combinators all forward to static
 * helpers in FailablePredicates.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class DelegatingBiPredicate implements FailableBiPredicate {
    /**
     * Shared instance; the class has no fields, so a single instance can serve every caller.
     */
    public static final DelegatingBiPredicate INSTANCE = new DelegatingBiPredicate();
    @Override
    public final boolean test(Object first, Object second) {
        return FailablePredicates.alwaysFalseUnchecked(first, second);
    }

    @Override
    public FailableBiPredicate and(FailableBiPredicate other) {
        return FailablePredicates.and(this, other);
    }

    @Override
    public FailableBiPredicate negate() {
        return FailablePredicates.negate(this);
    }

    @Override
    public FailableBiPredicate or(FailableBiPredicate other) {
        return FailablePredicates.or(this, other);
    }
}
