/*
 * Glide model loader that serves InputStreams for MediaStore image Uris. It does so only when the
 * requested width and height count as a thumbnail size, and it delegates the loading to Glide's
 * image thumbnail fetcher. The nested factory creates the loader from a context.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriStreamLoader(Context context) {
        // Keeps the application context, so a loader built from an Activity context does not keep
        // that Activity reachable.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@androidx.annotation.NonNull Uri uri) {
        // Rejects non-MediaStore-image Uris, leaving them to other registered loaders.
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            @androidx.annotation.NonNull Uri uri,
            int width,
            int height,
            @androidx.annotation.NonNull Options options) {
        // For sizes that MediaStoreUtil.isThumbnailSize rejects, this returns null, so this loader
        // supplies no data for that request.
        if (MediaStoreUtil.isThumbnailSize( width, height)) {
            // The cache key is the Uri alone, so width, height and options do not produce separate
            // cache entries.
            return new LoadData<InputStream>(
                    new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
        }
        return null;
    }

    /**
     * Factory for loading {@link java.io.InputStream}s from Uris.
     */
    public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        /**
         * Stored as given; each loader converts it to the application context.
         */
        public final Context context;

        public UriStreamLoaderFactory(Context context) {
            this.context = context;
        }

        /**
         * Nothing to release, since the factory holds only a context.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }

        @androidx.annotation.NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Returns a new loader on every call; instances are not shared.
            return new UriStreamLoader(context);
        }
    }
}
