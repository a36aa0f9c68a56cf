package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

public interface ObjectWrapperFactory {

    /**
     * Wraps the object into a WrappedModel; failures surface as TemplateModelException.
     */
    TemplateModel wrap(Object object, String str) throws TemplateModelException;
}
