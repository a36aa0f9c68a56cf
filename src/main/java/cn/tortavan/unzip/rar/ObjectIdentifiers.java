package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * OID tree rooted at the internet arc 1.3.6.1. Each branch call extends its parent by one arc, so
 * mechanisms8Group1 is 1.3.6.1.5.5.8.1.1. Interface constants initialize in textual order, so a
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
   ASN1ObjectIdentifier securityProtocols = security.branch("6");
   ASN1ObjectIdentifier securityMechanisms6 = securityMechanisms.branch("6");
   ASN1ObjectIdentifier securityMechanisms8 = securityMechanisms.branch("8");
   ASN1ObjectIdentifier mechanisms8Group = securityMechanisms8.branch("1");
   ASN1ObjectIdentifier mechanisms8Group1 = mechanisms8Group.branch("1");
   ASN1ObjectIdentifier mechanisms8Group2 = mechanisms8Group.branch("2");
   ASN1ObjectIdentifier mechanisms8Group3 = mechanisms8Group.branch("3");
   ASN1ObjectIdentifier mechanisms8Group4 = mechanisms8Group.branch("4");
}
