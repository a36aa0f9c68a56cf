/*
 * Base for fluent builders that collect config items in a lazily created SparseArray, keyed by
 * item.getKey(). Each addItem overload stores the item and returns this cast to T, so calls chain
 * in the subclass type.
 */
package cn.tortavan.unzip.rar;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public abstract class ConfigBuilder<T> {

    public SparseArray<ConfigItem> filters;

    // Replaces any item stored under the same key
    public void putItem(@NonNull ConfigItem item) {
        if (filters == null) {
            filters = new SparseArray<>();
        }
        filters.delete(item.getKey());
        filters.append(item.getKey(), item);
    }

    public T addItem(@NonNull PrimaryConfigItem item) {
        putItem(item);
        // The cast is unchecked; T must be the subclass itself, or the caller fails with a
        // ClassCastException.
        return (T) this;
    }

    public T addItem(@NonNull SecondaryConfigItem item) {
        putItem(item);
        return (T) this;
    }

    public T addItem(@NonNull TertiaryConfigItem item) {
        putItem(item);
        return (T) this;
    }

    public T addItem(@NonNull ExtraConfigItem item) {
        putItem(item);
        return (T) this;
    }
}
