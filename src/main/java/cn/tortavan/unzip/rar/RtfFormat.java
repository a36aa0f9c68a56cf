package cn.tortavan.unzip.rar;

import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.Writer;

/** RTF 格式的输出格式化器. */
public class RtfFormat extends MarkupFormat<RtfOutput> {

    /**
     * Shared singleton; the class holds no per-instance state.
     */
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
    public String escapeText(String content) {
        return TextEscaper.escapeRtf(content);
    }

    @Override
    public void writeEscaped(String content, Writer writer) throws IOException, TemplateModelException {
        TextEscaper.writeRtfEscaped(content, writer);
    }

    @Override
    public boolean matchesBuiltInName(String javaFormatId) {
        // Matches only lowercase "rtf"; a null id throws NullPointerException.
        return javaFormatId.equals("rtf");
    }

    @Override
    public RtfOutput createOutputModel(String content, String sourceAndCaptionString) {
        return new RtfOutput(content, sourceAndCaptionString);
    }

}
