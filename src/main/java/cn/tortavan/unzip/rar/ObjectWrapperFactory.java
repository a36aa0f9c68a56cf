package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModelException;

public interface ObjectWrapperFactory {

    /**
     * Wraps the object into a WrappedModel; failures surface as TemplateModelException.
     */
    WrappedModel wrap(Object object, String str) throws TemplateModelException;
}
