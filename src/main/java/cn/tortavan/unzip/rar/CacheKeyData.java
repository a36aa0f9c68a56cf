/*
 * Glide cache key built from a string, a timestamp and a size. The disk-cache digest, equals and
 * hashCode all use the same three values, so keys that compare equal feed identical bytes to the
 * digest. A null key is stored as an empty string.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CacheKeyData implements Key {

    @NonNull
    public final String  key;
    public final long    timestamp;
    public final int     size;

    public CacheKeyData(@Nullable String key, long timestamp, int size) {
        this.key = key != null ? key : "";
        this.timestamp = timestamp;
        this.size = size;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // 12 bytes hold the 8-byte timestamp followed by the 4-byte size, in ByteBuffer's default
        // big-endian order. The key's bytes follow, encoded with Key.CHARSET.
        messageDigest.update(ByteBuffer.allocate(12).putLong(timestamp).putInt(size).array());
        messageDigest.update(key.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheKeyData that = (CacheKeyData) o;
        return timestamp == that.timestamp
                && size == that.size
                && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int)(timestamp ^ (timestamp >>> 32));
        result = 31 * result + size;
        return result;
    }
}
