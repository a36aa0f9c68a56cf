package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the platform SDK's androidx.annotation.RecentlyNullable, which no served androidx
 * annotation jar holds; written from its callers.
 */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
