package cn.tortavan.unzip.rar;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.util.StoreException;

/**
 * Certificate store that merges subject, issuer and serial lookups from a delegate created in
 * init.
 */
public class MultiSourceStore extends AbstractStore {
    public StoreDelegate helper;

    @Override
    public Collection getMatches(Selector selector) throws StoreException {
        if (!(selector instanceof CertSelector)) {
            // Any selector that is not a CertSelector gets the immutable empty set.
            return Collections.EMPTY_SET;
        }
        CertSelector certSelector = (CertSelector) selector;
        // The HashSet drops a certificate found by more than one lookup.
        Set set = new HashSet();
        set.addAll(this.helper.getFromSubject(certSelector));
        set.addAll(this.helper.getFromIssuer(certSelector));
        set.addAll(this.helper.getFromSerial(certSelector));
        return set;
    }

    @Override
    public void init(MarkerInterface markerInterface) {
        if (markerInterface instanceof StoreParameters) {
            this.helper = new StoreDelegate((StoreParameters) markerInterface);
            return;
        }
        throw new IllegalArgumentException("Initialization parameters must be an instance of " + StoreParameters.class.getName() + ".");
    }
}
