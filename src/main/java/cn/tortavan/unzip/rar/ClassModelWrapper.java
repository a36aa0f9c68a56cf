package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModelException;

public class ClassModelWrapper extends ClassModelFactory {
    public ClassModelWrapper(freemarker.ext.beans.OooO00o wrapper) {
        super(wrapper);
    }

    @Override
    public WrappedModel wrapClass(Class clazz) throws TemplateModelException {
        return new StaticClassModel(clazz, getWrapper());
    }
}
