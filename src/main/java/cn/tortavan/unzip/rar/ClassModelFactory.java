/*
 * Turns a class name into a template model on request. get loads the class through FreeMarker's
 * ClassUtil.forName, hands it to the subclass's wrapClass, and caches the result under the key
 * string. The map is only touched inside the synchronized get.
 */
package cn.tortavan.unzip.rar;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.utility.ClassUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Hash model keyed by class name; the model of each class is made once by wrapClass and kept.
 */
public abstract class ClassModelFactory implements TemplateHashModel {
    private final BeansWrapper wrapper;
    private final Map<String, TemplateModel> cache = new HashMap<>();

    protected ClassModelFactory(BeansWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public abstract TemplateModel wrapClass(Class clazz) throws TemplateModelException;

    @Override
    public synchronized TemplateModel get(String key) throws TemplateModelException {
        TemplateModel model = cache.get(key);
        if (model == null) {
            try {
                model = wrapClass(ClassUtil.forName(key));
            } catch (ClassNotFoundException e) {
                throw new TemplateModelException("Class not found: " + key, e);
            }
            // Only successful lookups reach the cache, so a missing class is looked up again on
            // every request.
            cache.put(key, model);
        }
        return model;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, since any class name might resolve whatever the cache holds.
        return false;
    }

    public BeansWrapper getWrapper() {
        return wrapper;
    }
}
