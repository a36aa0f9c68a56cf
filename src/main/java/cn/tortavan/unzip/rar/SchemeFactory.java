package cn.tortavan.unzip.rar;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SchemeFactory implements PaddingRegistry {

    /**
     * Names are trimmed and matched ignoring case; null or unknown names give null. Each call
     * builds a new instance, which must pass selfTest or InternalError carrying its name is
     * thrown.
     */
    public static final Padding forName(String schemeName) {
        if (schemeName == null) {
            return null;
        }

        Padding result = null;
        String SN = schemeName.trim();
        if (SN.equalsIgnoreCase("pkcs7")) {
            result = new Pkcs7Padding();
        } else if (SN.equalsIgnoreCase("tbc")) {
            result = new TbcPadding();
        } else if (SN.equalsIgnoreCase("eme-pkcs1-v1.5")) {
            result = new Pkcs1V15Padding();
        }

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
        // Must list exactly the names forName accepts; a new set is built on each call.
        Set result = new HashSet();
        result.add("pkcs7");
        result.add("tbc");
        result.add("eme-pkcs1-v1.5");
        return Collections.unmodifiableSet(result);
    }
}
