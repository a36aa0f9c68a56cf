package cn.tortavan.unzip.rar;

import java.io.IOException;
import java.util.Locale;

/**
 * Holds text, locale and payload fixed at construction. format gets its text as an argument, so
 * the stored text is not used implicitly.
 */
public abstract class TextFormatter {

    public final Object payload;

    public final Locale locale;

    /**
     * The text this formatter works on.
     */
    public final String text;

    public TextFormatter(String text, Locale locale, Object payload) {
        this.text = text;
        this.locale = locale;
        this.payload = payload;
    }

    public abstract FormatResult format(String text) throws IOException;

    public abstract FormatResult format(String text, Locale locale) throws IOException;

    /**
     * @return the payload object passed to the constructor
     */
    public Object getPayload() {
        return payload;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * @return the original text
     */
    public String getText() {
        return text;
    }


    /**
     * @return an empty result
     * @see FormatResult#empty()
     */
    public FormatResult createEmpty() {
        // A fresh call each time; see FormatResult#empty for whether the result is shared.
        return FormatResult.empty();
    }
}
