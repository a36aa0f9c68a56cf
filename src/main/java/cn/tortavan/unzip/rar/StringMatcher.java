/*
 * A single-method predicate that decides whether a given string matches.
 */
package cn.tortavan.unzip.rar;

public interface StringMatcher {
    /**
     * 是否符合
     */
    boolean test(String exp);
}
