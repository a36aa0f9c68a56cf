package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelAdapter;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Identity-keyed cache of soft-referenced values. It is disabled when constructed, with no map or
 * queue until setEnabled(true).
 */
public abstract class SoftCache {

    /**
     * Reference to value and key object in cache.
     *
     */
    public static final class SoftValue extends SoftReference<TemplateModel> {

        /**
         * The cache key.
         */
        public Object key;

        /**
         * Sole constructor.
         *
         * @param value the value to store
         * @param key the cache key
         * @param queue the reference queue to which the reference object should be added
         */
        public SoftValue(final TemplateModel value, final Object key,
                         final ReferenceQueue<TemplateModel> queue) {
            super(value, queue);
            this.key = key;
        }

        /**
         * Return cached value.
         */
        public TemplateModel getValue() {
            return get();
        }

    }

    /**
     * Create the object to be cached.
     *
     * @param obj the object to translate, never {@code null}
     * @return the object translated
     */
    public abstract TemplateModel createValue(Object obj);

    /**
     * Tells if the object returned by {@link #createValue(Object)} should be cached.
     *
     * @param obj the object to translate, never {@code null}
     * @return {@code true} if the object returned by {@link #createValue(Object)} should be cached, otherwise {@code false}
     */
    public abstract boolean shouldCache(Object obj);

    /**
     * Whether this cache is enabled or not.
     */
    public boolean enabled;

    /**
     * Cache map of translated objects.
     */
    public Map<Object, SoftValue> cache;

    /**
     * Reference queue to handle garbage collected objects.
     */
    public ReferenceQueue<TemplateModel> referenceQueue;

    /**
     * Creates a disabled cache.
     */
    public SoftCache() {
        this.enabled = false;
        this.cache = null;
        this.referenceQueue = null;
    }

    /**
     * Clear the cache.
     */
    public void clear() {
        if (this.cache != null) {
            synchronized (this.cache) {
                this.cache.clear();
            }
        }
    }

    /**
     * Return object already translated in the cache or translate it.
     *
     * @param obj the object to translate, never {@code null}
     * @return the object translated
     */
    public TemplateModel resolve(final Object obj) {

        TemplateModel result;
        // Values that are already a TemplateModel or come from a TemplateModelAdapter bypass the
        // cache, whether or not it is enabled.
        if (obj instanceof TemplateModel) {
            result = (TemplateModel) obj;
        } else if (obj instanceof TemplateModelAdapter) {
            result = ((TemplateModelAdapter) obj).getTemplateModel();
        } else {
            // When disabled, or when shouldCache is false, a fresh value is created on every call
            // and never stored.
            if (!this.enabled || !shouldCache(obj)) {
                return createValue(obj);
            }
            result = getCached(obj);
            // Null covers both a missing key and a value the collector has cleared, so cleared
            // values are rebuilt and stored again.
            if (result == null) {
                result = createValue(obj);
                putCached(result, obj);
            }
        }
        return result;
    }

    /**
     * Is cache enabled.
     *
     * @return {@code true} if cache is enabled, otherwise {@code false}
     */
    public synchronized boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Needs the cache to be enabled, because the map is null otherwise.
     */
    public final TemplateModel getCached(final Object source) {
        SoftValue value;
        synchronized (this.cache) {
            value = this.cache.get(source);
        }
        return value != null ? value.getValue() : null;
    }

    public final void putCached(final TemplateModel newObj, final Object key) {
        synchronized (this.cache) {
            // Drop entries whose values were garbage collected
            for (;;) {
                SoftValue oldValue = (SoftValue) this.referenceQueue.poll();
                if (oldValue == null) {
                    break;
                }
                this.cache.remove(oldValue.key);
            }
            this.cache.put(key, new SoftValue(newObj, key, referenceQueue));
        }
    }

    /**
     * Enable or disable the object cache. If cache was enabled cached objects are removed.
     *
     * @param value {@code true} to enable cache, otherwise {@code false}
     */
    public synchronized void setEnabled(final boolean value) {
        // Calling this with true again, even while already enabled, discards all cached entries.
        this.enabled = value;
        if (value) {
            // Keys match by identity (==), so equal but distinct objects get separate entries.
            this.cache = new IdentityHashMap<>();
            this.referenceQueue = new ReferenceQueue<>();
        } else {
            this.cache = null;
            this.referenceQueue = null;
        }
    }

}
