/*
 * Abstract contract only; subclasses choose how the signature is made and which CertificateSet
 * they return.
 */
package cn.tortavan.unzip.rar;

/**
 * Signing credentials: a certificate chain and the signature of a message under its key.
 */
public abstract class AbstractSigner {
    public abstract byte[] sign(byte[] message);

    public abstract CertificateSet getCertificate();
}
