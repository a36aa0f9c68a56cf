/*
 * Collects introspection settings and turns them into ClassIntrospector instances. When neither
 * customizer is set, or both are SingletonCustomizer instances, build looks the settings up in a
 * static HashMap; its keys are cloned builders and its values are weak references to the shared
 * instances. Otherwise build makes an unshared instance each time. After each shared build,
 * expungeStaleEntries removes entries whose instance has been collected, using the reference
 * queue. Every access to the map synchronizes on the map.
 */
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
 * methodAppearanceFineTuner and methodSorter by identity.
 */
public final class ClassIntrospectorBuilder implements Cloneable {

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

    /**
     * Fixed at construction from the version or from the copied instance, and it has no setter, so
     * a builder cannot change it afterwards.
     */
    public final boolean bugfixed;
    public int exposureLevel;
    public boolean exposeFields;
    public boolean treatDefaultMethodsAsBeanMembers;
    public MethodAppearanceFineTuner methodAppearanceFineTuner;
    public ModelWrapper methodSorter;

    static {
        cache = new HashMap();
        referenceQueue = new ReferenceQueue();
    }

    public ClassIntrospectorBuilder(Version version) {
        exposureLevel = 1;
        // A version whose intValue is below V_2_3_21 gives false here, so such a builder never
        // equals one made from a later version.
        bugfixed = version.intValue() >= _VersionInts.V_2_3_21;
        // Default methods count as bean members only when the version number is at least
        // _VersionInts.V_2_3_26.
        treatDefaultMethodsAsBeanMembers = version.intValue() >= _VersionInts.V_2_3_26;
    }

    /**
     * Copies all six settings back from an existing instance, so the result equals and hashes like
     * the builder that produced it, and build finds the same cache entry.
     */
    public ClassIntrospectorBuilder(ClassIntrospector classIntrospector) {
        exposureLevel = 1;
        bugfixed = classIntrospector.bugfixed;
        exposureLevel = classIntrospector.exposureLevel;
        exposeFields = classIntrospector.exposeFields;
        treatDefaultMethodsAsBeanMembers = classIntrospector.treatDefaultMethodsAsBeanMembers;
        methodAppearanceFineTuner = classIntrospector.methodAppearanceFineTuner;
        methodSorter = classIntrospector.methodSorter;
    }

    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Returns the live map itself, so a caller that reads or changes it must hold the map's lock,
     * as this class does.
     */
    public static Map getCache() {
        return cache;
    }

    /**
     * Drains the queue until it is empty. Each reference is found by identity through a linear
     * scan of the values, so the cost grows with cache size. The lock is taken once per reference.
     */
    public static void expungeStaleEntries() {
        Reference reference;
        // poll does not block, so the loop ends as soon as no cleared reference is waiting.
        while ((reference = referenceQueue.poll()) != null) {
            synchronized (cache) {
                Iterator iterator = cache.values().iterator();

                while (iterator.hasNext()) {
                    // The map values are the WeakReference objects themselves, so the polled
                    // reference is matched by identity and not by its referent, which is already
                    // gone.
                    if (iterator.next() == reference) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public ClassIntrospector build() {
        // A shared cached wrapper is used only when both methodAppearanceFineTuner and methodSorter
        // are absent or are SingletonCustomizer instances. Otherwise every call builds a new uncached wrapper.
        if ((methodAppearanceFineTuner == null || methodAppearanceFineTuner instanceof SingletonCustomizer) &&
                (methodSorter == null || methodSorter instanceof SingletonCustomizer)) {
            ClassIntrospector wrapper;
            synchronized (cache) {
                // The lookup goes through equals and hashCode, so two builders with the same
                // flags, the same level and the very same customizer objects share one instance.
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
                    ClassIntrospectorBuilder cacheKey = (ClassIntrospectorBuilder) clone();
                    wrapper = new ClassIntrospector(cacheKey, new Object(), true, true);
                    // The weak value does not keep the instance alive. Once no caller holds it, it
                    // can be collected, and its reference lands on referenceQueue for
                    // expungeStaleEntries to clear.
                    cache.put(cacheKey, new WeakReference(wrapper, referenceQueue));
                }
            }

            // Runs after the lock is released, because expungeStaleEntries takes the same lock
            // itself.
            expungeStaleEntries();
            return wrapper;
        } else {
            // Built straight from this builder and never stored, so two calls give two distinct
            // instances.
            return new ClassIntrospector(this, new Object(), true, false);
        }
    }

    public boolean isExposeFields() {
        return exposeFields;
    }

    public int getExposureLevel() {
        return exposureLevel;
    }

    public MethodAppearanceFineTuner getMethodAppearanceFineTuner() {
        return methodAppearanceFineTuner;
    }

    public ModelWrapper getMethodSorter() {
        return methodSorter;
    }

    public boolean isBugfixed() {
        return bugfixed;
    }

    public boolean isTreatDefaultMethodsAsBeanMembers() {
        return treatDefaultMethodsAsBeanMembers;
    }

    public void setExposureLevel(int exposureLevel) {
        // Only levels 0 through 3 are accepted. The constructors set the field directly and skip
        // this check.
        if (exposureLevel < 0 || exposureLevel > 3) {
            // For example, setExposureLevel(4) or setExposureLevel(-1) throws and leaves the
            // current level as it was.
            throw new IllegalArgumentException("Illegal exposure level: " +
                    exposureLevel);
        }

        this.exposureLevel = exposureLevel;
    }

    public void setExposeFields(boolean value) {
        exposeFields = value;
    }

    public void setMethodAppearanceFineTuner(MethodAppearanceFineTuner value) {
        methodAppearanceFineTuner = value;
    }

    public void setMethodSorter(ModelWrapper value) {
        methodSorter = value;
    }

    public void setTreatDefaultMethodsAsBeanMembers(boolean value) {
        treatDefaultMethodsAsBeanMembers = value;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same customizer objects,
            // which the identity comparison in equals needs for the clone to equal the original.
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
            // Comparing exact classes instead of using instanceof keeps equals symmetric; any
            // other type, including a ClassIntrospector, is unequal.
            if (ClassIntrospectorBuilder.class != cls) {
                return false;
            } else {
                ClassIntrospectorBuilder that = (ClassIntrospectorBuilder) obj;
                if (bugfixed != that.bugfixed) {
                    return false;
                } else if (exposeFields != that.exposeFields) {
                    return false;
                } else if (treatDefaultMethodsAsBeanMembers != that.treatDefaultMethodsAsBeanMembers) {
                    return false;
                } else if (exposureLevel != that.exposureLevel) {
                    return false;
                } else if (methodAppearanceFineTuner != that.methodAppearanceFineTuner) {
                    return false;
                } else {
                    return methodSorter == that.methodSorter;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses identityHashCode for the two customizers to stay consistent with the identity
        // comparison in equals; a null reference adds 0.
        int result = 1;
        // 1231 and 1237 match Boolean.hashCode. With all flags false, level 1 and both references
        // null, the int overflow wraps and the result is -1173694291.
        result = 31 * result + (bugfixed ? 1231 : 1237);
        result = 31 * result + (exposeFields ? 1231 : 1237);
        result = 31 * result + (treatDefaultMethodsAsBeanMembers ? 1231 : 1237);
        result = 31 * result + exposureLevel;
        result = 31 * result + System.identityHashCode(methodAppearanceFineTuner);
        result = 31 * result + System.identityHashCode(methodSorter);
        return result;
    }
}
