package cn.tortavan.unzip.rar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a parameter that is never null.
 */
@Target(ElementType.PARAMETER)
public @interface NotNullParam {
}
