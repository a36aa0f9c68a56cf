package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public interface OidHolder {
    /**
     * Both constants are assigned from PKCSObjectIdentifiers, so they hold the same instances as the
     * registry fields.
     */
    static final ASN1ObjectIdentifier SMIME_CAPABILITIES = PKCSObjectIdentifiers.pkcs_9_at_smimeCapabilities;
    static final ASN1ObjectIdentifier ENCRYP_KEY_PREF = PKCSObjectIdentifiers.id_aa_encrypKeyPref;
}
