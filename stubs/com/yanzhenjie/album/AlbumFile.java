package com.yanzhenjie.album;

/**
 * Stand-in for the Album library's picked file, written from its callers: a path.
 */
public class AlbumFile {
    private String path;

    public String getPath() {
        return path;
    }
}
