package cn.tortavan.unzip.rar;

import freemarker.ext.beans.MethodAppearanceFineTuner;
import freemarker.ext.beans.SingletonCustomizer;
import freemarker.template.Version;
import freemarker.template._VersionInts;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as its own cache key. equals and hashCode compare the flags and level by value, but
 * introspector and customSorter by identity.
 */
public final class CacheableWrapperConfig implements Cloneable {

    /**
     * Maps cloned configs to weak references of shared wrappers. Code in this class locks on the
     * map itself before touching it.
     */
    public static final Map cache;
    /**
     * Receives cleared weak references, so expungeStaleEntries can drop their now-empty map
     * entries.
     */
    public static final ReferenceQueue referenceQueue;

    public final boolean allowFieldAccess;
    public int exposureLevel;
    public boolean simpleMapWrapper;
    public boolean exposeFieldsAll;
    public MethodAppearanceFineTuner introspector;
    public ModelWrapper customSorter;

    static {
        cache = new HashMap();
        referenceQueue = new ReferenceQueue();
    }

    public CacheableWrapperConfig(Version version) {
        exposureLevel = 1;
        allowFieldAccess = version.intValue() >= _VersionInts.V_2_3_21;
        // Field exposure is on only when the version number is at least
        // _VersionInts.V_2_3_26.
        exposeFieldsAll = version.intValue() >= _VersionInts.V_2_3_26;
    }

    public CacheableWrapperConfig(ClassIntrospector beansWrapper) {
        exposureLevel = 1;
        allowFieldAccess = beansWrapper.bugfixed;
        exposureLevel = beansWrapper.exposureLevel;
        simpleMapWrapper = beansWrapper.exposeFields;
        exposeFieldsAll = beansWrapper.treatDefaultMethodsAsBeanMembers;
        introspector = beansWrapper.methodAppearanceFineTuner;
        customSorter = beansWrapper.methodSorter;
    }

    public static void clearCache() {
        Map map = cache;
        synchronized (map) {
            cache.clear();
        }
    }

    public static Map getCache() {
        return cache;
    }

    /**
     * Drains the queue until it is empty. Each reference is found by identity through a linear
     * scan of the values, so the cost grows with cache size. The lock is taken once per reference.
     */
    public static void expungeStaleEntries() {
        Reference reference;
        while ((reference = referenceQueue.poll()) != null) {
            Map map = cache;
            synchronized (map) {
                Iterator iterator = cache.values().iterator();

                while (iterator.hasNext()) {
                    if (iterator.next() == reference) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public ClassIntrospector getBeansWrapper() {
        MethodAppearanceFineTuner introspector1 = introspector;
        // A shared cached wrapper is used only when both introspector and customSorter are absent
        // or are SingletonCustomizer instances. Otherwise every call builds a new uncached wrapper.
        if ((introspector1 == null || introspector1 instanceof SingletonCustomizer) &&
                (customSorter == null || customSorter instanceof SingletonCustomizer)) {
            ClassIntrospector wrapper;
            Map map = cache;
            synchronized (map) {
                Reference ref = (Reference) cache.get(this);
                if (ref != null) {
                    // The referent may already be collected and give null. That case is handled
                    // like a cache miss.
                    wrapper = (ClassIntrospector) ref.get();
                } else {
                    wrapper = null;
                }

                if (wrapper == null) {
                    // The key is a clone, so a later setter call on this object cannot change a
                    // key already stored in the map and break its hash lookup.
                    CacheableWrapperConfig cacheKey = (CacheableWrapperConfig) clone();
                    wrapper = new ClassIntrospector(cacheKey, new Object(), true, true);
                    cache.put(cacheKey, new WeakReference(wrapper, referenceQueue));
                }
            }

            // Runs after the lock is released, because expungeStaleEntries takes the same lock
            // itself.
            expungeStaleEntries();
            return wrapper;
        } else {
            return new ClassIntrospector(this, new Object(), true, false);
        }
    }

    public boolean isSimpleMapWrapper() {
        return simpleMapWrapper;
    }

    public int getExposureLevel() {
        return exposureLevel;
    }

    public MethodAppearanceFineTuner getIntrospector() {
        return introspector;
    }

    public ModelWrapper getCustomSorter() {
        return customSorter;
    }

    public boolean isAllowFieldAccess() {
        return allowFieldAccess;
    }

    public boolean isExposeFieldsAll() {
        return exposeFieldsAll;
    }

    public void setExposureLevel(int exposureLevel) {
        // Only levels 0 through 3 are accepted. The constructors set the field directly and skip
        // this check.
        if (exposureLevel < 0 || exposureLevel > 3) {
            throw new IllegalArgumentException("Illegal exposure level: " +
                    exposureLevel);
        }

        this.exposureLevel = exposureLevel;
    }

    public void setSimpleMapWrapper(boolean value) {
        simpleMapWrapper = value;
    }

    public void setIntrospector(MethodAppearanceFineTuner value) {
        introspector = value;
    }

    public void setCustomSorter(ModelWrapper defaultWrapper) {
        customSorter = defaultWrapper;
    }

    public void setExposeFieldsAll(boolean value) {
        exposeFieldsAll = value;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen in practice, since this class implements Cloneable.
            throw new RuntimeException("Failed to clone ClassIntrospectorBuilder", e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else {
            Class cls = obj.getClass();
            if (CacheableWrapperConfig.class != cls) {
                return false;
            } else {
                CacheableWrapperConfig that = (CacheableWrapperConfig) obj;
                if (allowFieldAccess != that.allowFieldAccess) {
                    return false;
                } else if (simpleMapWrapper != that.simpleMapWrapper) {
                    return false;
                } else if (exposeFieldsAll != that.exposeFieldsAll) {
                    return false;
                } else if (exposureLevel != that.exposureLevel) {
                    return false;
                } else if (introspector != that.introspector) {
                    return false;
                } else {
                    return customSorter == that.customSorter;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // 1231 and 1237 match Boolean.hashCode. With all flags false, level 1 and both references
        // null, the int overflow wraps and the result is -1173694291.
        int result1 = 31 * result + (allowFieldAccess ? 1231 : 1237);
        int result2 = 31 * result1 + (simpleMapWrapper ? 1231 : 1237);
        result2 = 31 * result2 + (exposeFieldsAll ? 1231 : 1237);
        result2 = 31 * result2 + exposureLevel;
        result2 = 31 * result2 + System.identityHashCode(introspector);
        result2 = 31 * result2 + System.identityHashCode(customSorter);
        return result2;
    }
}
