/*
 * One-method hook that takes a RequestSpec and returns one.
 */
package cn.tortavan.unzip.rar;

public interface RequestInterceptor {
    RequestSpec intercept(RequestSpec request);
}
