/*
 * FreeMarker output format for XHTML: plain text is escaped with XHTMLEnc, either into a String or
 * straight to a Writer, and markup values are wrapped in MarkupTemplate.
 */
package cn.tortavan.unzip.rar;

import freemarker.core.CommonMarkupOutputFormat;
import freemarker.template.TemplateModelException;
import freemarker.template.utility.StringUtil;

import java.io.IOException;
import java.io.Writer;

public class XhtmlMarkup extends CommonMarkupOutputFormat<MarkupTemplate> {
    /**
     * A shared singleton; the class keeps no per-instance state.
     */
    public static final XhtmlMarkup INSTANCE = new XhtmlMarkup();

    @Override
    public String escapePlainText(String str) {
        return StringUtil.XHTMLEnc(str);
    }

    @Override
    public boolean isLegacyBuiltInBypassed(String builtInName) {
        // The match is case-sensitive, so only these exact three names count as bypassed. A null
        // name throws NullPointerException.
        return builtInName.equals("html") || builtInName.equals("xml") || builtInName.equals("xhtml");
    }

    @Override
    public void output(String str, Writer out) throws IOException, TemplateModelException {
        // Escapes straight into the Writer instead of building an intermediate String.
        StringUtil.XHTMLEnc(str, out);
    }

    @Override
    protected MarkupTemplate newTemplateMarkupOutputModel(String plainTextContent, String markupContent) {
        return new MarkupTemplate(plainTextContent, markupContent);
    }

    @Override
    public String getMimeType() {
        return "application/xhtml+xml";
    }

    @Override
    public String getName() {
        return "XHTML";
    }
}
