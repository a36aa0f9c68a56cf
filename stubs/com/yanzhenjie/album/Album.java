package com.yanzhenjie.album;

/**
 * Stand-in for the Album picker library's entry point (the served build needs the old support
 * library), written from its callers: keeps the configuration the app gives it.
 */
public final class Album {
    private static AlbumConfig config;

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }
}
