/*
 * Only getNegotiatedProperty changes. The parent's result passes through, and its SaslException is
 * rethrown as IllegalStateException with the same message and the original exception as cause.
 * Subclasses still implement the mechanism itself.
 */
package cn.tortavan.unzip.rar;

import gnu.crypto.sasl.ServerMechanism;

import javax.security.sasl.SaslException;

/**
 * GNU Crypto's ServerMechanism fitted to the JDK's SaslServer, whose getNegotiatedProperty throws
 * IllegalStateException before completion where GNU Crypto's declares SaslException.
 */
public abstract class SaslMechanismBase extends ServerMechanism {
    protected SaslMechanismBase(String mechanism) {
        super(mechanism);
    }

    @Override
    public Object getNegotiatedProperty(String propName) {
        try {
            return super.getNegotiatedProperty(propName);
        } catch (SaslException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
