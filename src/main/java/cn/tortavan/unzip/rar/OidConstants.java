package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * Each BRANCH constant extends BASE_OID by one arc. Each _1 constant extends its branch by one
     * more arc.
     */
    ASN1ObjectIdentifier BASE_OID = new ASN1ObjectIdentifier("1.3.36.8");
    ASN1ObjectIdentifier BRANCH_2 = new ASN1ObjectIdentifier("1.3.36.8.2");
    ASN1ObjectIdentifier BRANCH_1 = new ASN1ObjectIdentifier("1.3.36.8.1");
    ASN1ObjectIdentifier BRANCH_4 = new ASN1ObjectIdentifier("1.3.36.8.4");
    ASN1ObjectIdentifier BRANCH_2_1 = new ASN1ObjectIdentifier("1.3.36.8.2.1");
    ASN1ObjectIdentifier BRANCH_4_1 = new ASN1ObjectIdentifier("1.3.36.8.4.1");
    ASN1ObjectIdentifier BRANCH_1_1 = new ASN1ObjectIdentifier("1.3.36.8.1.1");

}
