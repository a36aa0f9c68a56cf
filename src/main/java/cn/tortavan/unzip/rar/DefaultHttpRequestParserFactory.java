/*
 * Hands out HttpCore request parsers: each create call wraps the given session buffer in a new
 * DefaultHttpRequestParser that shares this factory's line parser. INSTANCE serves callers that
 * need no custom line parsing.
 */
package cn.tortavan.unzip.rar;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.annotation.Contract;
import org.apache.httpcore.annotation.ThreadingBehavior;
import org.apache.httpcore.config.MessageConstraints;
import org.apache.httpcore.impl.io.DefaultHttpRequestParser;
import org.apache.httpcore.io.HttpMessageParser;
import org.apache.httpcore.io.HttpMessageParserFactory;
import org.apache.httpcore.io.SessionInputBuffer;
import org.apache.httpcore.message.BasicLineParser;
import org.apache.httpcore.message.LineParser;

/**
 * The threading contract marks the factory immutable as long as its line parser is.
 */
@Contract(threading = ThreadingBehavior.IMMUTABLE_CONDITIONAL)
public class DefaultHttpRequestParserFactory implements HttpMessageParserFactory<HttpRequest> {
    public static final DefaultHttpRequestParserFactory INSTANCE = new DefaultHttpRequestParserFactory();
    public final LineParser lineParser;

    /**
     * The no-argument form uses the shared BasicLineParser.INSTANCE line parser.
     */
    public DefaultHttpRequestParserFactory() {
        this(null);
    }

    /**
     * A null line parser falls back to BasicLineParser.INSTANCE, so lineParser is never null.
     */
    public DefaultHttpRequestParserFactory(LineParser lineParser) {
        this.lineParser = lineParser == null ? BasicLineParser.INSTANCE : lineParser;
    }

    /**
     * The null argument is the request factory, so the parser uses its own default.
     */
    @Override
    public HttpMessageParser<HttpRequest> create(SessionInputBuffer buffer, MessageConstraints constraints) {
        // Each call returns a new parser bound to the given buffer, sharing the same line parser.
        return new DefaultHttpRequestParser(buffer, this.lineParser, null, constraints);
    }
}
