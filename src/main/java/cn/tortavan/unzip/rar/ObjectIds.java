package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * ICAO object identifiers.
 * <p>
 * 对象标识符：
 * joint-iso-itu-t（2）
 * international-organizations（23）
 * icao（136）
 * <p>
 */
public interface ObjectIds {

    /**
     * Each constant appends one arc to its parent. For example, ICAO_EXTENSIONS_NAMECHANGEKEYROLLOVER is 2.23.136.1.1.6.1.
     * A constant must be declared after the parent it branches from.
     */
    ASN1ObjectIdentifier ICAO_ROOT = new ASN1ObjectIdentifier("2.23.136");

    /**
     * <p>
     * icao_mrtd（1）
     */
    ASN1ObjectIdentifier ICAO_MRTD_ARC = ICAO_ROOT.branch("1");
    /**
     * security（1）
     */
    ASN1ObjectIdentifier ICAO_SECURITY_ARC = ICAO_MRTD_ARC.branch("1");

    /**
     * <p>
     * （1）
     */
    ASN1ObjectIdentifier ICAO_LDS_SECURITY_OBJECT = ICAO_SECURITY_ARC.branch("1");

    /**
     * <p>
     * （2）
     */
    ASN1ObjectIdentifier ICAO_CSCA_MASTER_LIST = ICAO_SECURITY_ARC.branch("2");
    /**
     * <p>
     * （3）
     */
    ASN1ObjectIdentifier ICAO_CSCA_MASTER_LIST_SIGNING_KEY = ICAO_SECURITY_ARC.branch("3");
    /**
     * <p>
     * （4）
     */
    ASN1ObjectIdentifier ICAO_DOCUMENT_TYPE_LIST = ICAO_SECURITY_ARC.branch("4");

    /**
     * <p>
     * （5）
     */
    ASN1ObjectIdentifier ICAO_AA_PROTOCOL_OBJECT = ICAO_SECURITY_ARC.branch("5");

    /**
     * <p>
     * （6）
     */
    ASN1ObjectIdentifier ICAO_EXTENSIONS = ICAO_SECURITY_ARC.branch("6");


    /**
     * <p>
     * （6.1）
     */
    ASN1ObjectIdentifier ICAO_EXTENSIONS_NAMECHANGEKEYROLLOVER = ICAO_EXTENSIONS.branch("1");

}
