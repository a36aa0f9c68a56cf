/*
 * Lets an implementer report, through one boolean method, whether it supplies its own on-error
 * handling.
 */
package cn.tortavan.unzip.rar;

public interface CustomErrorCapable {
    boolean hasCustomOnError();
}
