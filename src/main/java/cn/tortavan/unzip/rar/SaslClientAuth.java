/*
 * Declares a SASL client: it answers challenges, reports completion, wraps and unwraps byte
 * ranges, exposes negotiated properties and the authorization id, and is disposed.
 */
package cn.tortavan.unzip.rar;

import com.unrar.andy.library.javax.security.sasl.SaslException;

public interface SaslClientAuth {
  byte[] evaluateChallenge(byte[] challenge) throws SaslException;

  String getMechanismName();

  byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException;

  byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException;

  Object getNegotiatedProperty(String propName);

  String getAuthorizationId();

  void dispose() throws SaslException;

  boolean isComplete();
}
