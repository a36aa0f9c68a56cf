/*
 * One abstract method, so a lambda or method reference can implement it.
 */
package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;

/**
 * Gives the drawable shown for an image source, or null while there is none.
 */
public interface DrawableLoader {
    Drawable load(String source);
}
