package cn.tortavan.unzip.rar;

import com.bumptech.glide.load.DataSource;

/**
 * Maps a Glide DataSource and a remote-source flag to a listener for the loaded resource.
 */
public interface TransitionFactory<R> {
    Transition<R> transcode(DataSource dataSourceEnum, boolean isFromRemoteSource);
}
