package cn.tortavan.unzip.rar;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriStreamLoader(Context context) {
        // Keeps the application context so the loader does not hold a short-lived context such as
        // an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@androidx.annotation.NonNull Uri uri) {
        return UriUtils.isSupportedUri(uri);
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            @androidx.annotation.NonNull Uri uri,
            int width,
            int height,
            @androidx.annotation.NonNull LoadOptions options) {
        // For sizes that UriUtils.isSupportedSize rejects, this returns null, so this loader
        // supplies no data for that request.
        if (UriUtils.isSupportedSize( width, height)) {
            return new LoadData<InputStream>(
                    new UriFetcher(uri), ContentStreams.buildFetcher(context, uri));
        }
        return null;
    }

    /**
     * Factory for loading {@link java.io.InputStream}s from Uris.
     */
    public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriStreamLoaderFactory(Context context) {
            // Stored as given; each loader built from it narrows it to the application context.
            this.context = context;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @androidx.annotation.NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }
    }
}
