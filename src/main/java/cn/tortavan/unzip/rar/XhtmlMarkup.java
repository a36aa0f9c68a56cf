package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.Writer;

public class XhtmlMarkup extends AbstractMarkup {
    /**
     * Shared instance, so callers need not create their own.
     */
    public static final XhtmlMarkup INSTANCE = new XhtmlMarkup();

    @Override
    public String escape(String str) {
        return MarkupUtils.escapeText(str);
    }

    @Override
    public boolean isMarkupName(String string) {
        // Case-sensitive exact match. A null name throws.
        return string.equals("html") || string.equals("xml") || string.equals("xhtml");
    }

    @Override
    public void writeText(String str, Writer out) throws IOException, TemplateModelException {
        MarkupUtils.writeEscapedText(str, out);
    }

    @Override
    public MarkupTemplate createTemplate(String name, String content) {
        return new MarkupTemplate(name, content);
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
