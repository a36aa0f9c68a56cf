/*
 * Carries only a detail message, and because it is an IOException, any IOException handler catches
 * it.
 */
package com.unrar.andy.library.javax.security.sasl;

import java.io.IOException;

/**
 * The SASL error of the bundled SASL interfaces (Android has no javax.security.sasl).
 */
public class SaslException extends IOException {
    public SaslException(String detail) {
        super(detail);
    }
}
