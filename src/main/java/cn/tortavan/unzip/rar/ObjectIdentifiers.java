package cn.tortavan.unzip.rar;

/**
 * OID tree rooted at the internet arc 1.3.6.1. Each branch call extends its parent by one arc, so
 * mechanisms8Group1 is 1.3.6.1.5.5.8.1.1. Interface constants initialize in textual order, so a
 * parent must be declared before its branches.
 */
public interface ObjectIdentifiers {
   AlgorithmIdentifier internet = new AlgorithmIdentifier("1.3.6.1");
   AlgorithmIdentifier directory = internet.branch("1");
   AlgorithmIdentifier mgmt = internet.branch("2");
   AlgorithmIdentifier experimental = internet.branch("3");
   AlgorithmIdentifier privateEnterprise = internet.branch("4");
   AlgorithmIdentifier security = internet.branch("5");
   AlgorithmIdentifier snmpv2 = internet.branch("6");
   AlgorithmIdentifier mail = internet.branch("7");
   AlgorithmIdentifier securityMechanisms = security.branch("5");
   AlgorithmIdentifier securityProtocols = security.branch("6");
   AlgorithmIdentifier securityMechanisms6 = securityMechanisms.branch("6");
   AlgorithmIdentifier securityMechanisms8 = securityMechanisms.branch("8");
   AlgorithmIdentifier mechanisms8Group = securityMechanisms8.branch("1");
   AlgorithmIdentifier mechanisms8Group1 = mechanisms8Group.branch("1");
   AlgorithmIdentifier mechanisms8Group2 = mechanisms8Group.branch("2");
   AlgorithmIdentifier mechanisms8Group3 = mechanisms8Group.branch("3");
   AlgorithmIdentifier mechanisms8Group4 = mechanisms8Group.branch("4");
}
