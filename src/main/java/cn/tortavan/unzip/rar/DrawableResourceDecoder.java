/*
 * Glide decoder that turns a Drawable into a Glide Resource of that same Drawable with no
 * resizing: decode ignores the requested width, height and options and only wraps the source.
 */
package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
        return DrawableResourceWrapper.wrap(source);
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        // Claims every Drawable regardless of options, so this decoder is offered all Drawable
        // sources.
        return true;
    }
}
