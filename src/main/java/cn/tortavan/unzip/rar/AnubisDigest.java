package cn.tortavan.unzip.rar;

public final class AnubisDigest extends NullCipherBase {

   /**
    * Only supplies the name "anubis" to NullCipherBase. All behavior comes from the base class.
    */
   public AnubisDigest() {
      super("anubis");
   }
}
