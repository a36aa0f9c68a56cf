package cn.tortavan.unzip.rar;

import gnu.crypto.sasl.NoSuchUserException;
import gnu.crypto.util.Util;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.security.sasl.AuthenticationException;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;

/**
 * An implementation of a CRAM-MD5 sasl server.
 */
public class CramMd5SaslServer extends SaslMechanismBase implements SaslServer {

  /** The challenge sent to the client in the first step. */
  public byte[] challenge;

  public CramMd5SaslServer(){
    super("CRAM-MD5");
  }

  @Override
  public String getNegotiatedQOP() {
    return "auth";
  }

  /**
   * Two steps. Step 0 ignores the input and returns a fresh challenge. Step 1 expects "username
   * digest", verifies it, and moves state to 2, which isComplete reports.
   */
  @Override
  public byte[] evaluateResponse(byte[] challengeResponse) throws SaslException {
    if (state == 0) {
      challenge = CramMd5Utils.createChallenge();
      state++;

      return challenge;
    } else {
      byte[] expected;
      String challengeStr = new String(challengeResponse);
      // Splitting at the last space lets the username contain spaces.
      int ind = challengeStr.lastIndexOf(" ");
      String username = challengeStr.substring(0, ind);
      byte[] digest = null;
      byte[] cresp = null;

      try {
        cresp = challengeStr.substring(ind+1).getBytes("UTF-8");
      } catch (UnsupportedEncodingException x) {
        throw new AuthenticationException("evaluateResponse()", x);
      }

      char[] pw = lookupPassword(username);
      try {
        digest = CramMd5Utils.computeDigest(pw,challenge);
      } catch (InvalidKeyException ike) {
        throw new AuthenticationException("evaluateResponse()", ike);
      }
      try {
        // The expected digest is lowercase hex, compared byte for byte, so an uppercase hex reply
        // fails.
        expected = Util.toString(digest).toLowerCase().getBytes("UTF-8");
      } catch (UnsupportedEncodingException x) {
        throw new AuthenticationException("evaluateResponse()", x);
      }

      if (Arrays.equals(expected, cresp)) {
        state++;
      } else {
        // A mismatch leaves step at 1.
        throw new AuthenticationException("Digest mismatch");
      }
    }

    return null;
  }

  /**
   * Returns <code>true</code> if this mechanism has completed.
   * 
   * @return <code>true</code> if the authentication exchange has completed;
   *          <code>false</code> otherwise.
   */
  @Override
  public boolean isComplete() {
    return state == 2;
  }


  /**
   * Throws NoSuchUserException for an unknown user and AuthenticationException when no password
   * is stored. Other IOExceptions are wrapped, while SaslExceptions are rethrown unchanged.
   */
  public final char[] lookupPassword(String username) throws SaslException {
    char[] result = null;
    try {
      if (authenticator.contains(username)) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("gnu.crypto.sasl.username", username);
        String pw = (String) authenticator.lookup(properties).get("gnu.crypto.sasl.password");
        if (pw == null) {
          throw new AuthenticationException("lookupPassword()", new InternalError());
        } else {
          result = pw.toCharArray();
        }
      } else {
        throw new NoSuchUserException(username);
      }
    } catch (IOException x) {
      if (x instanceof SaslException) {
        throw (SaslException) x;
      } else {
        throw new AuthenticationException("lookupPassword()", x);
      }
    }

    return result;
  }

  @Override
  public void initMechanism() throws SaslException {
  }

  @Override
  public void resetMechanism() throws SaslException {
  }
}
