package com.yanzhenjie.album;

import android.widget.ImageView;

/**
 * Stand-in for the Album library's image loader interface, written from its callers.
 */
public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
