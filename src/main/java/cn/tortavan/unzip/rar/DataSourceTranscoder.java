package cn.tortavan.unzip.rar;

import com.bumptech.glide.load.DataSource;

/**
 * Maps a Glide DataSource and a remote-source flag to a listener for the loaded resource.
 */
public interface DataSourceTranscoder<R> {
    ResourceReadyListener<R> transcode(DataSource dataSourceEnum, boolean isFromRemoteSource);
}
