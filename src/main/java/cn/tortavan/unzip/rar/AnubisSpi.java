package cn.tortavan.unzip.rar;

public final class AnubisSpi extends NullCipherBase {

   /**
    * Only supplies the name "anubis" to NullCipherBase. All behavior comes from the base class.
    */
   public AnubisSpi() {
      super("anubis");
   }
}
