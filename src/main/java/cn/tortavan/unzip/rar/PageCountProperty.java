/*
 * Declares the shared Tika metadata property for page count as an internal integer.
 */
package cn.tortavan.unzip.rar;

import org.apache.tika.metadata.Property;

/**
 * Page count metadata property.
 */
public interface PageCountProperty {
    public static final Property PAGE_COUNT =
            Property.internalInteger("xmpTPg:NPages");
}
