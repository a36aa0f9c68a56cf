/*
 * JCE cipher service for Anubis, looked up by name through CipherAdapter.
 */
package cn.tortavan.unzip.rar;

public final class AnubisSpi extends CipherAdapter {

   /**
    * Only supplies the name "anubis" to CipherAdapter. All behavior comes from the base class.
    */
   public AnubisSpi() {
      super("anubis");
   }
}
