/*
 * FreeMarker output format for RTF. It escapes plain text with StringUtil.RTFEnc and wraps values
 * in RtfOutput; INSTANCE is the shared instance.
 */
package cn.tortavan.unzip.rar;

import freemarker.core.CommonMarkupOutputFormat;
import freemarker.template.TemplateModelException;
import freemarker.template.utility.StringUtil;

import java.io.IOException;
import java.io.Writer;

/** RTF 格式的输出格式化器. */
public class RtfFormat extends CommonMarkupOutputFormat<RtfOutput> {

    public static final RtfFormat INSTANCE = new RtfFormat();

    @Override
    public String getMimeType() {
        return "application/rtf";
    }

    @Override
    public String getName() {
        return "RTF";
    }

    @Override
    public String escapePlainText(String content) {
        // Returns the escaped text as a new string, whereas output streams the same escaping
        // straight into the writer.
        return StringUtil.RTFEnc(content);
    }

    @Override
    public void output(String content, Writer writer) throws IOException, TemplateModelException {
        StringUtil.RTFEnc(content, writer);
    }

    @Override
    public boolean isLegacyBuiltInBypassed(String builtInName) {
        // Matches only lowercase "rtf"; a null name throws NullPointerException.
        return builtInName.equals("rtf");
    }

    @Override
    protected RtfOutput newTemplateMarkupOutputModel(String plainTextContent, String markupContent) {
        // Both forms are handed to RtfOutput unchanged.
        return new RtfOutput(plainTextContent, markupContent);
    }

}
