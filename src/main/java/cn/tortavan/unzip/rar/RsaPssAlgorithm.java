package cn.tortavan.unzip.rar;

/**
 * Names the "rsa-pss" signature scheme, paired with a freshly built PssParamsSpec.
 */
public class RsaPssAlgorithm extends NamedSignatureSpec {
    public RsaPssAlgorithm() {
        super("rsa-pss", new PssParamsSpec());
    }
}
