/*
 * Static helpers around Commons Lang FailableBiPredicate: typed access to the shared TRUE and
 * FALSE constants, constant two-argument tests, and and/or/negate combinators. The combinators
 * return lambdas that defer to andTest, orTest and negateTest, which short-circuit like && and ||.
 * The Unchecked variants run the same logic but rethrow any Throwable, checked ones included,
 * without wrapping it.
 */
package cn.tortavan.unzip.rar;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class FailablePredicates<T, U, E extends Throwable> {
    @SuppressWarnings("unchecked")
    public static <T, U, E extends Throwable> FailableBiPredicate<T, U, E> falsePredicate() {
        // The cast changes only the generic types; the shared constant ignores its arguments and
        // never throws.
        return (FailableBiPredicate<T, U, E>) FailableBiPredicate.FALSE;
    }

    @SuppressWarnings("unchecked")
    public static <T, U, E extends Throwable> FailableBiPredicate<T, U, E> truePredicate() {
        return (FailableBiPredicate<T, U, E>) FailableBiPredicate.TRUE;
    }

    /**
     * Declared to throw Throwable though it never does, which lets the Unchecked wrappers catch
     * Throwable around it.
     */
    public static boolean alwaysTrue(Object t, Object u) throws Throwable {
        return true;
    }

    public static boolean alwaysFalse(Object t, Object u) throws Throwable {
        return false;
    }

    public static boolean alwaysTrueUnchecked(Object t, Object u) {
        try {
            return alwaysTrue(t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    public static boolean alwaysFalseUnchecked(Object t, Object u) {
        try {
            return alwaysFalse(t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static FailableBiPredicate and(FailableBiPredicate test1, FailableBiPredicate test2) {
        // test2 is checked for null here; test1 is only dereferenced when the returned lambda
        // runs.
        Objects.requireNonNull(test2);
        return (t, u) -> andTest(test1, test2, t, u);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static FailableBiPredicate negate(FailableBiPredicate test) {
        return (t, u) -> negateTest(test, t, u);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static FailableBiPredicate or(FailableBiPredicate test1, FailableBiPredicate test2) {
        Objects.requireNonNull(test2);
        return (t, u) -> orTest(test1, test2, t, u);
    }

    public static <T, U, E extends Throwable> boolean andTest(FailableBiPredicate<T, U, E> test1, FailableBiPredicate<T, U, E> test2, T o, U u) throws Throwable {
        // If test1 returns false, test2 is never called, so its exceptions cannot occur.
        return test1.test(o, u) && test2.test(o, u);
    }

    public static <T, U, E extends Throwable> boolean orTest(FailableBiPredicate<T, U, E> test1, FailableBiPredicate<T, U, E> test2, T o, U u) throws Throwable {
        // If test1 returns true, test2 is skipped.
        return test1.test(o, u) || test2.test(o, u);
    }

    public static <T, U, E extends Throwable> boolean negateTest(FailableBiPredicate<T, U, E> test, T o, U u) throws Throwable {
        return !test.test(o, u);
    }
    
    public static <T, U, E extends Throwable> boolean negateUnchecked(FailableBiPredicate<T, U, E> test, T o, U u) {
        try {
            return negateTest(test, o, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static <T, U, E extends Throwable> boolean andUnchecked(FailableBiPredicate<T, U, E> test1,
                                                                   FailableBiPredicate<T, U, E> test2, T o, U u) {
        try {
            return andTest(test1, test2, o, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static <T, U, E extends Throwable> boolean orUnchecked(FailableBiPredicate<T, U, E> test1,
                                                                  FailableBiPredicate<T, U, E> test2, T o, U u) {
        try {
            return orTest(test1, test2, o, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the original throwable unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException rethrow(Throwable thrown) throws X {
        // X is inferred as RuntimeException at each call site, so the compiler does not demand a
        // throws clause; the erased cast does nothing at run time. The method never returns
        // normally, which is why callers write throw rethrow(e).
        throw (X) thrown;
    }
}
