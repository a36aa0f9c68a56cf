/*
 * Size and emptiness may throw TemplateModelException, FreeMarker's checked model error, while
 * getOpposite throws nothing.
 */
package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModelException;

/**
 * A sized sequence view that can give its opposite view.
 */
public interface SequenceModel {
    boolean isEmpty() throws TemplateModelException;

    int size() throws TemplateModelException;

    SequenceModel getOpposite();
}
