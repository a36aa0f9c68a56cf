/*
 * Bouncy Castle X509 store provider that answers certificate queries by merging three lookups from
 * a StoreDelegate built from LDAP store parameters. engineInit must run first, because
 * engineGetMatches dereferences the helper it creates.
 */
package cn.tortavan.unzip.rar;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.util.StoreException;
import org.bouncycastle.jce.X509LDAPCertStoreParameters;
import org.bouncycastle.util.Selector;
import org.bouncycastle.x509.X509CertStoreSelector;
import org.bouncycastle.x509.X509StoreParameters;
import org.bouncycastle.x509.X509StoreSpi;

public class MultiSourceStore extends X509StoreSpi {
    /**
     * Set only by engineInit; it stays null until then.
     */
    public StoreDelegate helper;

    @Override
    public Collection engineGetMatches(Selector selector) throws StoreException {
        if (!(selector instanceof X509CertStoreSelector)) {
            // Any selector that is not an X509CertStoreSelector gets the immutable empty set.
            return Collections.EMPTY_SET;
        }
        X509CertStoreSelector certSelector = (X509CertStoreSelector) selector;
        // The HashSet merges the user, CA and serial lookups, so a certificate that more than one
        // lookup returns appears once, going by its equals and hashCode.
        Set set = new HashSet();
        set.addAll(this.helper.getUserCertificates(certSelector));
        set.addAll(this.helper.getCACertificates(certSelector));
        set.addAll(this.helper.getFromSerial(certSelector));
        return set;
    }

    @Override
    public void engineInit(X509StoreParameters parameters) {
        // Any other parameter type is rejected with IllegalArgumentException and leaves helper
        // unchanged.
        if (parameters instanceof X509LDAPCertStoreParameters) {
            this.helper = new StoreDelegate((X509LDAPCertStoreParameters) parameters);
            return;
        }
        throw new IllegalArgumentException("Initialization parameters must be an instance of " + X509LDAPCertStoreParameters.class.getName() + ".");
    }
}
