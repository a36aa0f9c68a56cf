/*
 * getDefault makes a new instance on every call; the class holds no state to set up.
 */
package cn.tortavan.unzip.rar;

/**
 * Window animations of the picture selector; the default uses the platform's own.
 */
public class ComponentRenderer {
    public static ComponentRenderer getDefault() {
        return new ComponentRenderer();
    }
}
