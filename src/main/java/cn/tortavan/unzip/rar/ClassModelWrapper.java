/*
 * Turns a Java class into a FreeMarker template model by overriding wrapClass to return a
 * StaticClassModel built with the factory's wrapper from getWrapper().
 */
package cn.tortavan.unzip.rar;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

public class ClassModelWrapper extends ClassModelFactory {
    public ClassModelWrapper(BeansWrapper wrapper) {
        super(wrapper);
    }

    @Override
    public TemplateModel wrapClass(Class clazz) throws TemplateModelException {
        return new StaticClassModel(clazz, getWrapper());
    }
}
