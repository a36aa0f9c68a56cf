/*
 * Freemarker transform that wraps a Writer so text passing through it is XML-escaped: double
 * quote, ampersand, apostrophe, less-than and greater-than become their entity references, and
 * every other character passes unchanged. getWriter returns an anonymous Writer whose bulk write
 * copies plain runs in one call and whose single-character write handles one code unit; both read
 * the shared entity arrays through the static getters. flush is forwarded to the wrapped writer,
 * but close is not.
 */
package cn.tortavan.unzip.rar;

import freemarker.template.TemplateTransformModel;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class XmlEscapingWriterFactory implements TemplateTransformModel {
    public static final char[] LT_ENTITY = "&lt;".toCharArray();
    public static final char[] GT_ENTITY = "&gt;".toCharArray();
    public static final char[] AMP_ENTITY = "&amp;".toCharArray();
    public static final char[] QUOT_ENTITY = "&quot;".toCharArray();
    public static final char[] APOS_ENTITY = "&apos;".toCharArray();

    public static char[] getAposEntity() {
        return APOS_ENTITY;
    }

    public static char[] getLtEntity() {
        return LT_ENTITY;
    }

    public static char[] getGtEntity() {
        return GT_ENTITY;
    }

    public static char[] getAmpEntity() {
        return AMP_ENTITY;
    }

    public static char[] getQuotEntity() {
        return QUOT_ENTITY;
    }

    @Override
    public Writer getWriter(final Writer out, Map props) {
        return new Writer() {
            @Override
            public void close() {
            }

            @Override
            public void flush() throws IOException {
                out.flush();
            }

            @Override
            public void write(char[] chars, int offs, int len) throws IOException {
                // Plain runs are written in one call and each special character is replaced by its
                // entity. For example, a<b is written as a, then &lt;, then b.
                int limit = offs + len;
                int runStart = offs;

                for (int i = offs; i < limit; ++i) {
                    char c = chars[i];

                    switch (c) {
                        case '"':
                            // runStart marks the start of the unwritten run. Adjacent special
                            // characters give a zero-length write here.
                            out.write(chars, runStart, i - runStart);
                            // Each length matches its entity array: 6 for &quot; and &apos;, 5 for
                            // &amp;, and 4 for &lt; and &gt;.
                            out.write(XmlEscapingWriterFactory.getQuotEntity(), 0, 6);
                            runStart = i + 1;
                            break;
                        case '&':
                            out.write(chars, runStart, i - runStart);
                            out.write(XmlEscapingWriterFactory.getAmpEntity(), 0, 5);
                            runStart = i + 1;
                            break;
                        case '\'':
                            out.write(chars, runStart, i - runStart);
                            out.write(XmlEscapingWriterFactory.getAposEntity(), 0, 6);
                            runStart = i + 1;
                            break;
                        case '<':
                            out.write(chars, runStart, i - runStart);
                            out.write(XmlEscapingWriterFactory.getLtEntity(), 0, 4);
                            runStart = i + 1;

                            break;
                        // Last case, so no break is needed; any other character falls out of the
                        // switch and stays in the current unwritten run.
                        case '>':
                            out.write(chars, runStart, i - runStart);
                            out.write(XmlEscapingWriterFactory.getGtEntity(), 0, 4);
                            runStart = i + 1;
                    }
                }

                // Writes whatever follows the last special character. For "x&&" with offs 0 and
                // len 3, the first ampersand writes x then the entity, the second writes an empty
                // run then the entity, runStart ends at 3 and remaining is 0, so nothing more is
                // written.
                int remaining = limit - runStart;

                if (remaining > 0) {
                    out.write(chars, runStart, remaining);
                }
            }

            @Override
            public void write(int c) throws IOException {
                // c is matched as a UTF-16 code unit; each special character writes its entity and
                // returns early so it is not also written raw.
                switch (c) {
                    case '"':
                        out.write(XmlEscapingWriterFactory.getQuotEntity(), 0, 6);
                        return;
                    case '&':
                        out.write(XmlEscapingWriterFactory.getAmpEntity(), 0, 5);
                        return;
                    case '\'':
                        out.write(XmlEscapingWriterFactory.getAposEntity(), 0, 6);
                        return;
                    case '<':
                        out.write(XmlEscapingWriterFactory.getLtEntity(), 0, 4);
                        return;
                    case '>':
                        out.write(XmlEscapingWriterFactory.getGtEntity(), 0, 4);
                        return;
                }

                // Any other value is forwarded unchanged to the wrapped writer's single-character
                // write.
                out.write(c);
            }
        };
    }
}
