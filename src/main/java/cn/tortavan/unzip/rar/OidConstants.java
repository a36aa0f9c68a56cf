package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * SIGI_KP, SIGI_CP and SIGI_ON extend SIGI by one arc. Each of the last three extends its branch
     * by one more arc.
     */
    ASN1ObjectIdentifier SIGI = new ASN1ObjectIdentifier("1.3.36.8");
    ASN1ObjectIdentifier SIGI_KP = new ASN1ObjectIdentifier("1.3.36.8.2");
    ASN1ObjectIdentifier SIGI_CP = new ASN1ObjectIdentifier("1.3.36.8.1");
    ASN1ObjectIdentifier SIGI_ON = new ASN1ObjectIdentifier("1.3.36.8.4");
    ASN1ObjectIdentifier SIGI_KP_DIRECTORY_SERVICE = new ASN1ObjectIdentifier("1.3.36.8.2.1");
    ASN1ObjectIdentifier SIGI_ON_PERSONAL_DATA = new ASN1ObjectIdentifier("1.3.36.8.4.1");
    ASN1ObjectIdentifier SIGI_CP_SIGCONFORM = new ASN1ObjectIdentifier("1.3.36.8.1.1");

}
