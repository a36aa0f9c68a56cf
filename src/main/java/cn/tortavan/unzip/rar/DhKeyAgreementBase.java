package cn.tortavan.unzip.rar;

import gnu.crypto.key.BaseKeyAgreementParty;
import gnu.crypto.util.Util;
import gnu.crypto.key.KeyAgreementException;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPrivateKey;

/**
 * An abstract class to facilitate implementing Diffie-Hellman-like key agreement schemes.
 */
public abstract class DhKeyAgreementBase
    extends BaseKeyAgreementParty
{

  /**
   * Property name of the optional pseudo-random number generator of a
   * Diffie-Hellman key agreement scheme.
   */
  public static final String PROP_PRNG = "gnu.crypto.dh.ka.prng";
  /**
   * Property name of the private key of the owner of this key agreement scheme.
   */
  public static final String PROP_OWNER_PRIVATE_KEY = "gnu.crypto.dh.ka.owner.private.key";
  /**
   * The private part of a Diffie-Hellman like key agreement scheme.
   */
  public DHPrivateKey privateKey;
  /**
   * The shared secret of the key agreement.
   */
  public BigInteger secret;

  /**
   * Creates the scheme under the name "dh".
   */
  public DhKeyAgreementBase() {
    super("dh");
  }

  /**
   * Drops both the private key and the secret, so secret must be set again before
   * engineSharedSecret is used.
   */
  @Override
  public void engineReset() {
    privateKey = null;
    secret = null;
  }

  @Override
  public byte[] engineSharedSecret() throws KeyAgreementException {
    return Util.trim(secret);
  }
}
