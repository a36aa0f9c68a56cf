/*
 * Gives DigestBase its algorithm name; all other behaviour is inherited.
 */
package cn.tortavan.unzip.rar;

public class Sha1Digest extends DigestBase {

  public Sha1Digest() {
    super("sha-160");
  }
}
