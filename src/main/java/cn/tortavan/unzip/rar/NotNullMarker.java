package cn.tortavan.unzip.rar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a parameter that is never null.
 */
@Documented
@Target({ElementType.PARAMETER})
public @interface NotNullMarker {
}
