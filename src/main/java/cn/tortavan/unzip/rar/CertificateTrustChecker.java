/*
 * Callback that decides whether an X.509 certificate chain and auth type are accepted.
 */
package cn.tortavan.unzip.rar;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public interface CertificateTrustChecker {
    boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException;
}
