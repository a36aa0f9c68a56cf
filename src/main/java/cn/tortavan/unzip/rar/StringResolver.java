/*
 * Maps a string to a LookupResult through a single method.
 */
package cn.tortavan.unzip.rar;

public interface StringResolver {
    LookupResult resolve(String str);
}
