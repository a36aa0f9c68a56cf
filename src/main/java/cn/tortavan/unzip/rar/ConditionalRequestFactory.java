package cn.tortavan.unzip.rar;

import org.apache.httpcore.annotation.ThreadingBehavior;

@ThreadingContract(threading = ThreadingBehavior.IMMUTABLE_CONDITIONAL)
public class ConditionalRequestFactory implements ParserFactory<RequestMessage> {
    public static final ConditionalRequestFactory INSTANCE = new ConditionalRequestFactory();
    public final HeaderLineParser options;

    /**
     * The no-argument form uses the shared PlainLineParser.INSTANCE line parser.
     */
    public ConditionalRequestFactory() {
        this(null);
    }

    /**
     * A null line parser falls back to PlainLineParser.INSTANCE, so options is never null.
     */
    public ConditionalRequestFactory(HeaderLineParser lineParser) {
        this.options = lineParser == null ? PlainLineParser.INSTANCE : lineParser;
    }

    @Override
    public MessageParser<RequestMessage> create(SessionBuffer buffer) {
        // Each call returns a new parser bound to the given buffer, sharing the same line parser.
        return new RequestParser(buffer, this.options);
    }
}
