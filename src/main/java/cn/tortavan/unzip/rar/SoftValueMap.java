/*
 * Cache storage that holds each value through a SoftReference, so the garbage collector can drop
 * values under memory pressure. Cleared references land in a queue, and each public method drains
 * that queue first to delete the matching map entries. The backing map defaults to
 * ConcurrentHashMap. Whether the map is concurrent decides how stale entries are removed.
 */
package cn.tortavan.unzip.rar;

import freemarker.cache.CacheStorageWithGetSize;
import freemarker.cache.ConcurrentCacheStorage;
import freemarker.template.utility.UndeclaredThrowableException;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SoftValueMap implements CacheStorageWithGetSize, ConcurrentCacheStorage {

    /**
     * The two-argument ConcurrentMap.remove(key, value), looked up reflectively once when the
     * class loads.
     */
    public static final Method removeMethod = lookupRemoveMethod();

    public final Map map;
    /**
     * True for ConcurrentMap backings, which use an atomic conditional remove; other maps use
     * get-then-remove.
     */
    public final boolean concurrent;
    /**
     * Every SoftEntry registers here, so the collector enqueues the entries whose values it
     * cleared.
     */
    public final ReferenceQueue queue = new ReferenceQueue();

    public SoftValueMap() {
        this(new ConcurrentHashMap());
    }

    public SoftValueMap(Map backingMap) {
        this.map = backingMap;
        this.concurrent = backingMap instanceof ConcurrentMap;
    }

    @Override
    public boolean isConcurrent() {
        return this.concurrent;
    }

    public final void expungeStaleEntries() {
        SoftEntry entry;
        // poll does not block; the loop ends once no cleared references remain.
        while((entry = (SoftEntry)this.queue.poll()) != null) {
            Object key = entry.getKey();
            if (this.concurrent) {
                try {
                    // Removes the key only while it still maps to this exact entry, so a newer
                    // value put under the same key survives.
                    removeMethod.invoke(this.map, key, entry);
                } catch (IllegalAccessException e) {
                    throw new UndeclaredThrowableException(e);
                } catch (InvocationTargetException e) {
                    throw new UndeclaredThrowableException(e);
                }
            } else if (this.map.get(key) == entry) {
                this.map.remove(key);
            }
        }

    }

    public void clear() {
        this.map.clear();
        // Drains after clearing so queued references from removed entries do not pile up; their
        // removals then find nothing.
        this.expungeStaleEntries();
    }

    public Object get(Object key) {
        this.expungeStaleEntries();
        Reference ref = (Reference)this.map.get(key);
        // null means the key is absent or its value was collected but not yet expunged.
        return ref == null ? null : ref.get();
    }

    public int getSize() {
        this.expungeStaleEntries();
        // Values cleared after the drain are still counted until the next call.
        return this.map.size();
    }

    public void put(Object key, Object value) {
        this.expungeStaleEntries();
        // Each value gets a new SoftEntry that keeps its key, so a dequeued reference alone can
        // locate its map slot.
        this.map.put(key, new SoftEntry(key, value, this.queue));
    }

    public void remove(Object key) {
        this.expungeStaleEntries();
        this.map.remove(key);
    }

    public static Method lookupRemoveMethod() {
        try {
            return Class.forName("java.util.concurrent.ConcurrentMap").getMethod("remove", Object.class, Object.class);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * A soft reference to the value that holds its key strongly, for removal after the value is
     * cleared.
     */
    public static final class SoftEntry extends SoftReference {
        public final Object key;

        public SoftEntry(Object key, Object value, ReferenceQueue refQueue) {
            super(value, refQueue);
            this.key = key;
        }

        public Object getKey() {
            return this.key;
        }
    }
}
