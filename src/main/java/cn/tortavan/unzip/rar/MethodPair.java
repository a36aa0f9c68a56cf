/*
 * Holds two reflective Method references in final fields with getters. The constructor accepts
 * either one as null.
 */
package cn.tortavan.unzip.rar;

import java.lang.reflect.Method;

public final class MethodPair {

    public final Method firstMethod;

    public final Method secondMethod;

    public MethodPair(Method firstMethod, Method secondMethod) {
        this.firstMethod = firstMethod;
        this.secondMethod = secondMethod;
    }

    public Method getSecondMethod() {
        return secondMethod;
    }

    public Method getFirstMethod() {
        return firstMethod;
    }
}
