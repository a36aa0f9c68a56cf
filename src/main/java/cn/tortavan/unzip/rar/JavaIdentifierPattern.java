package cn.tortavan.unzip.rar;

import org.intellij.lang.annotations.Pattern;

/**
 * Marks a value that must be a valid Java identifier.
 */
@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
