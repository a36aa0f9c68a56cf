/*
 * Content whose drawing is an Android Path, returned by getPath.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Path;

/**
 * Content that draws a path.
 */
public interface PathContent extends Content {
    Path getPath();
}
