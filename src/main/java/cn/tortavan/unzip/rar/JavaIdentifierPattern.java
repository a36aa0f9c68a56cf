package cn.tortavan.unzip.rar;

/**
 * Marks a value that must be a valid Java identifier.
 */
@uw3("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
