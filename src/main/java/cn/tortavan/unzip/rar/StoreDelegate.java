/*
 * Extends BC's LDAPStoreHelper to turn a certificate selector into a search for cross-certificate
 * pairs. The caller's selector is set as the forward selector, any reverse certificate is
 * accepted, and both halves of every pair found are gathered into one set.
 */
package cn.tortavan.unzip.rar;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.bouncycastle.jce.X509LDAPCertStoreParameters;
import org.bouncycastle.util.StoreException;
import org.bouncycastle.x509.X509CertPairStoreSelector;
import org.bouncycastle.x509.X509CertStoreSelector;
import org.bouncycastle.x509.X509CertificatePair;
import org.bouncycastle.x509.util.LDAPStoreHelper;

/**
 * LDAP lookups for MultiSourceStore: BC's helper, plus the certificates found in cross-certificate
 * pairs, which BC's LDAP certificate store keeps private.
 */
public class StoreDelegate extends LDAPStoreHelper {
    public StoreDelegate(X509LDAPCertStoreParameters params) {
        super(params);
    }

    /**
     * Returns an empty set when no pair matches, and LDAP failures come back as StoreException
     * from getCrossCertificatePairs.
     */
    public Collection getFromSerial(X509CertStoreSelector selector) throws StoreException {
        X509CertPairStoreSelector pairSelector = new X509CertPairStoreSelector();
        pairSelector.setForwardSelector(selector);
        // The reverse certificate of a pair is issued to another CA, so it is not held to the
        // caller's selector.
        pairSelector.setReverseSelector(new X509CertStoreSelector());
        // A set, so a certificate found in more than one pair is kept once.
        Set certificates = new HashSet();
        for (Iterator it = getCrossCertificatePairs(pairSelector).iterator(); it.hasNext(); ) {
            X509CertificatePair pair = (X509CertificatePair) it.next();
            // A pair may hold only one half, so each side is checked for null before it is added.
            if (pair.getForward() != null) {
                certificates.add(pair.getForward());
            }
            if (pair.getReverse() != null) {
                certificates.add(pair.getReverse());
            }
        }
        return certificates;
    }
}
