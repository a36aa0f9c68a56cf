/*
 * Lets the transition depend on where the resource came from and whether it is the first one.
 */
package cn.tortavan.unzip.rar;

import com.bumptech.glide.load.DataSource;

/**
 * Maps a Glide DataSource and a first-resource flag to a transition for the loaded resource.
 */
public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
