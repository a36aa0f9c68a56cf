/*
 * Looks up the wrapper's static model for the class by name once, in the constructor, then
 * forwards get and isEmpty to it.
 */
package cn.tortavan.unzip.rar;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * A class's public static fields and methods as a template hash, as the wrapper exposes them.
 */
public final class StaticClassModel implements TemplateHashModel {
    private final TemplateHashModel statics;

    public StaticClassModel(Class clazz, BeansWrapper wrapper) throws TemplateModelException {
        // The lookup can throw TemplateModelException, and the cast expects a hash model for a
        // class name.
        statics = (TemplateHashModel) wrapper.getStaticModels().get(clazz.getName());
    }

    @Override
    public TemplateModel get(String key) throws TemplateModelException {
        return statics.get(key);
    }

    @Override
    public boolean isEmpty() throws TemplateModelException {
        return statics.isEmpty();
    }
}
