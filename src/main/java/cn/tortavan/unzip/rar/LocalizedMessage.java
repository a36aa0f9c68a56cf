/*
 * Extends Bouncy Castle's localized message so it can be formatted for a chosen locale in one
 * call. The three constructors pass their arguments unchanged to the parent, and formatLocalized
 * fills in the default time zone so callers supply only the locale.
 */
package cn.tortavan.unzip.rar;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

public class LocalizedMessage extends org.bouncycastle.i18n.LocalizedMessage
{

    public LocalizedMessage(String language, String message) {
        super(language, message);
    }

    public LocalizedMessage(String language, String message, String description) throws NullPointerException, UnsupportedEncodingException {
        super(language, message, description);
    }

    public LocalizedMessage(String language, String message, String description, Object[] args) throws NullPointerException, UnsupportedEncodingException {
        super(language, message, description, args);
    }

    /**
     * Passes no key, so the message id itself is looked up, and the default time zone.
     */
    public String formatLocalized(Locale locale) {
        return getEntry(null, locale, TimeZone.getDefault());
    }

}
