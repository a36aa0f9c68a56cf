/*
 * Carries the drawable to show there; it is null until one is set.
 */
package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;

/**
 * The place in a rich text that a loaded image goes to.
 */
public class ImageConfig {
    public Drawable drawable;
}
