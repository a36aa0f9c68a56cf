/*
 * Pairs a plain-text form with a markup form of RTF content for FreeMarker, and always names
 * RtfFormat.INSTANCE as its output format.
 */
package cn.tortavan.unzip.rar;

import freemarker.core.CommonTemplateMarkupOutputModel;

/**
 * RTF markup value made by RtfFormat.
 */
public final class RtfOutput extends CommonTemplateMarkupOutputModel<RtfOutput> {

    public RtfOutput(String plainTextContent, String markupContent) {
        super(plainTextContent, markupContent);
    }

    @Override
    public RtfFormat getOutputFormat() {
        return RtfFormat.INSTANCE;
    }
}
