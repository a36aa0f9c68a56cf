package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableBytesTranscoder implements DataTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public LoadedResource<byte[]> transcode(@NonNull LoadedResource<GifDrawable> toTranscode, @NonNull LoadOptions options) {
        // Returns bytes taken from the drawable's source buffer instead of re-encoding frames, and
        // never returns null.
        return new ByteArrayResource(ByteBufferUtils.toBytes(toTranscode.get().getBuffer()));
    }
}
