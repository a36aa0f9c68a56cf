package cn.tortavan.unzip.rar;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Deprecated hook that receives a Context and the GlideBuilder to apply options to; both are
 * marked non-null.
 */
@Deprecated
public interface RegistryInitializer {
    void register(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
