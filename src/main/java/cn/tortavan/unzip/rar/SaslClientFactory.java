/*
 * Factory contract for SASL clients: it lists the mechanism names it supports for given properties
 * and creates a client for one mechanism, throwing SaslException on failure.
 */
package cn.tortavan.unzip.rar;

import com.unrar.andy.library.javax.security.sasl.SaslException;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;

public interface SaslClientFactory {
    SaslClientAuth createSaslClient(String mechanism, String authorizationId, String protocol, Map<String, ?> props, CallbackHandler cbh)
            throws SaslException;

    String[] getMechanismNames(Map<String, ?> props);
}
