/*
 * Holds a fixed copy of a ClassIntrospectorBuilder's six settings, copied field by field in the
 * constructor. ClassIntrospectorBuilder.build creates these, either shared through its weak cache
 * or new on each call. Its copy constructor reads the same six fields back, so a builder rebuilt
 * from an instance equals the builder that made it.
 */
package cn.tortavan.unzip.rar;

import freemarker.ext.beans.MethodAppearanceFineTuner;

/**
 * Bean introspection settings taken from a ClassIntrospectorBuilder, which builds one or reuses a
 * shared one. FreeMarker keeps its own introspector package-private.
 */
public final class ClassIntrospector {
    public final boolean bugfixed;
    public final int exposureLevel;
    public final boolean exposeFields;
    public final boolean treatDefaultMethodsAsBeanMembers;
    public final MethodAppearanceFineTuner methodAppearanceFineTuner;
    public final ModelWrapper methodSorter;

    public ClassIntrospector(ClassIntrospectorBuilder builder, Object sharedLock,
                             boolean hasSharedInstanceRestrictions, boolean shared) {
        bugfixed = builder.bugfixed;
        exposureLevel = builder.exposureLevel;
        exposeFields = builder.exposeFields;
        treatDefaultMethodsAsBeanMembers = builder.treatDefaultMethodsAsBeanMembers;
        methodAppearanceFineTuner = builder.methodAppearanceFineTuner;
        methodSorter = builder.methodSorter;
    }
}
