/*
 * Single-method supplier of a CertificateSet.
 */
package cn.tortavan.unzip.rar;

/**
 * Has one abstract method, so it can be supplied as a lambda or method reference.
 */
public interface TlsCredentials {
    CertificateSet getCertificate();
}
