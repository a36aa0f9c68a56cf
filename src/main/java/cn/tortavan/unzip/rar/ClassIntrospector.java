package cn.tortavan.unzip.rar;

import freemarker.ext.beans.MethodAppearanceFineTuner;

/**
 * Bean introspection settings taken from a CacheableWrapperConfig, which builds one or reuses a
 * shared one. FreeMarker keeps its own introspector package-private.
 */
public final class ClassIntrospector {
    public final boolean bugfixed;
    public final int exposureLevel;
    public final boolean exposeFields;
    public final boolean treatDefaultMethodsAsBeanMembers;
    public final MethodAppearanceFineTuner methodAppearanceFineTuner;
    public final ModelWrapper methodSorter;

    public ClassIntrospector(CacheableWrapperConfig builder, Object sharedLock,
                             boolean hasSharedInstanceRestrictions, boolean shared) {
        bugfixed = builder.allowFieldAccess;
        exposureLevel = builder.exposureLevel;
        exposeFields = builder.simpleMapWrapper;
        treatDefaultMethodsAsBeanMembers = builder.exposeFieldsAll;
        methodAppearanceFineTuner = builder.introspector;
        methodSorter = builder.customSorter;
    }
}
