/*
 * Pairs plain text with its XHTML markup for FreeMarker, and always reports the shared XhtmlMarkup
 * instance as its output format.
 */
package cn.tortavan.unzip.rar;

import freemarker.core.CommonTemplateMarkupOutputModel;

/**
 * XHTML markup value made by XhtmlMarkup.
 */
public final class MarkupTemplate extends CommonTemplateMarkupOutputModel<MarkupTemplate> {

    public MarkupTemplate(String plainTextContent, String markupContent) {
        super(plainTextContent, markupContent);
    }

    @Override
    public XhtmlMarkup getOutputFormat() {
        return XhtmlMarkup.INSTANCE;
    }
}
