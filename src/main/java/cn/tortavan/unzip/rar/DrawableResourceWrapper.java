/*
 * Lets Glide hold an existing Drawable as a Resource: wrap maps null to null, and getSize gives
 * Glide a byte estimate.
 */
package cn.tortavan.unzip.rar;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * Glide resource around a Drawable that it does not own, so recycling leaves the Drawable alone.
 */
public final class DrawableResourceWrapper extends DrawableResource<Drawable> {

    private DrawableResourceWrapper(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
        return drawable != null ? new DrawableResourceWrapper(drawable) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Drawable> getResourceClass() {
        // Returns the runtime class, such as BitmapDrawable, so the unchecked cast is needed to
        // fit Class<Drawable>.
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Four bytes per pixel: a 100x50 drawable gives 20000. An intrinsic size of -1 can make
        // the product zero or negative, and the floor keeps it at least 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
    }
}
