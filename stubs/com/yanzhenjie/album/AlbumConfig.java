package com.yanzhenjie.album;

import android.content.Context;

/**
 * Stand-in for the Album library's configuration, written from its callers: holds the image
 * loader.
 */
public class AlbumConfig {
    private final AlbumLoader loader;

    private AlbumConfig(AlbumLoader loader) {
        this.loader = loader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private AlbumLoader loader;

        public Builder setAlbumLoader(AlbumLoader loader) {
            this.loader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(loader);
        }
    }
}
