package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * OID tree rooted at the internet arc 1.3.6.1. Each branch call extends its parent by one arc, so
 * hmacMD5 is 1.3.6.1.5.5.8.1.1. Interface constants initialize in textual order, so a
 * parent must be declared before its branches.
 */
public interface ObjectIdentifiers {
   ASN1ObjectIdentifier internet = new ASN1ObjectIdentifier("1.3.6.1");
   ASN1ObjectIdentifier directory = internet.branch("1");
   ASN1ObjectIdentifier mgmt = internet.branch("2");
   ASN1ObjectIdentifier experimental = internet.branch("3");
   ASN1ObjectIdentifier privateEnterprise = internet.branch("4");
   ASN1ObjectIdentifier security = internet.branch("5");
   ASN1ObjectIdentifier snmpv2 = internet.branch("6");
   ASN1ObjectIdentifier mail = internet.branch("7");
   ASN1ObjectIdentifier securityMechanisms = security.branch("5");
   ASN1ObjectIdentifier securityNametypes = security.branch("6");
   ASN1ObjectIdentifier pkix = securityMechanisms.branch("6");
   ASN1ObjectIdentifier ipsec = securityMechanisms.branch("8");
   ASN1ObjectIdentifier isakmpOakley = ipsec.branch("1");
   ASN1ObjectIdentifier hmacMD5 = isakmpOakley.branch("1");
   ASN1ObjectIdentifier hmacSHA1 = isakmpOakley.branch("2");
   ASN1ObjectIdentifier hmacTIGER = isakmpOakley.branch("3");
   ASN1ObjectIdentifier hmacRIPEMD160 = isakmpOakley.branch("4");
}
