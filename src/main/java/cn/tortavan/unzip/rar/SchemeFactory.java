/*
 * Resolves a padding scheme name to a GNU Crypto IPad instance, checks it with its self-test, and
 * lists the names it accepts.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.Registry;
import gnu.crypto.pad.IPad;
import gnu.crypto.pad.PadFactory;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SchemeFactory implements Registry {

    /**
     * Names are trimmed and compared without regard to case, so " PKCS7 " becomes "PKCS7", matches
     * "pkcs7" and loads that pad. A null or unrecognised name returns null.
     */
    public static final IPad forName(String schemeName) {
        if (schemeName == null) {
            return null;
        }

        IPad result = null;
        String name = schemeName.trim();
        if (name.equalsIgnoreCase("pkcs7")) {
            result = PadFactory.getInstance("pkcs7");
        } else if (name.equalsIgnoreCase("tbc")) {
            result = PadFactory.getInstance("tbc");
        } else if (name.equalsIgnoreCase("eme-pkcs1-v1.5")) {
            result = PadFactory.getInstance("eme-pkcs1-v1.5");
        }

        // A pad that fails its self-test is never returned; an InternalError carrying the pad's
        // name is thrown instead.
        if ((result != null) && !result.selfTest()) {
            throw new InternalError(result.name());
        }

        return result;
    }

    /**
     * Returns a {@link Set} of names of padding schemes supported by this
     * factory.
     *
     * @return a read-only {@link Set} of supported names.
     */
    public static final Set supportedNames() {
        // These are the same three names that forName recognises, and each call builds a new
        // read-only set.
        Set result = new HashSet();
        result.add("pkcs7");
        result.add("tbc");
        result.add("eme-pkcs1-v1.5");
        return Collections.unmodifiableSet(result);
    }
}
