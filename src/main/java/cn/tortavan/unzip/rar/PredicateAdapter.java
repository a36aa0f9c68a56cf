/*
 * Adapts PredicateHelper to the commons-lang FailablePredicate interface: test hands the object to
 * PredicateHelper.evaluate, and and, or and negate build composites through PredicateHelper around
 * this instance. The class holds no state, so the single INSTANCE can be shared.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailablePredicate;

public final class PredicateAdapter implements FailablePredicate {

    /**
     * The unique instance.
     */
    public static final PredicateAdapter INSTANCE = new PredicateAdapter();

    @Override
    public FailablePredicate and(final FailablePredicate other) {
        return PredicateHelper.and(this, other);
    }

    @Override
    public FailablePredicate negate() {
        return PredicateHelper.negate(this);
    }

    @Override
    public FailablePredicate or(final FailablePredicate other) {
        return PredicateHelper.or(this, other);
    }

    /**
     * The result depends only on the argument, because the adapter itself has no fields.
     */
    @Override
    public final boolean test(final Object object) {
        return PredicateHelper.evaluate(object);
    }
}
