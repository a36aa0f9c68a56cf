/*
 * Static predicate helpers: a constant answer and combinators that build new FailablePredicates
 * from existing ones.
 */
package cn.tortavan.unzip.rar;

import java.util.Objects;

import org.apache.commons.lang3.function.FailablePredicate;

/**
 * Static helpers behind PredicateAdapter: its constant answer and its and/or/negate combinators.
 */
public final class PredicateHelper {

    public static boolean evaluate(Object object) {
        // Ignores its argument and always returns false.
        return false;
    }

    public static FailablePredicate and(FailablePredicate test1, FailablePredicate test2) {
        // Only test2 is checked when combining; test1 is used when the result is tested, and test2
        // is skipped once test1 decides.
        Objects.requireNonNull(test2);
        return t -> test1.test(t) && test2.test(t);
    }

    public static FailablePredicate or(FailablePredicate test1, FailablePredicate test2) {
        Objects.requireNonNull(test2);
        return t -> test1.test(t) || test2.test(t);
    }

    public static FailablePredicate negate(FailablePredicate test) {
        return t -> !test.test(t);
    }
}
