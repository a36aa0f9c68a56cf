package cn.tortavan.unzip.rar;

import gnu.crypto.sig.rsa.RSAPSSSignatureRawCodec;

/**
 * Names the "rsa-pss" signature scheme, paired with a freshly built RSAPSSSignatureRawCodec.
 */
public class RsaPssAlgorithm extends NamedSignatureSpec {
    public RsaPssAlgorithm() {
        super("rsa-pss", new RSAPSSSignatureRawCodec());
    }
}
