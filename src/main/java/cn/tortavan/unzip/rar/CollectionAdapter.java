/*
 * Adapts an in-memory CollectionStore to the X509 store SPI. engineInit must succeed before
 * engineGetMatches, which passes the selector straight to the store.
 */
package cn.tortavan.unzip.rar;

import java.util.Collection;
import org.bouncycastle.util.CollectionStore;
import org.bouncycastle.util.Selector;
import org.bouncycastle.x509.X509CollectionStoreParameters;
import org.bouncycastle.x509.X509StoreParameters;
import org.bouncycastle.x509.X509StoreSpi;

public class CollectionAdapter extends X509StoreSpi {
    public CollectionStore store;

    @Override
    public Collection engineGetMatches(Selector selector) {
        // Throws NullPointerException if called before a successful engineInit.
        return store.getMatches(selector);
    }

    @Override
    public void engineInit(X509StoreParameters params) {
        // Only X509CollectionStoreParameters is accepted; store stays null until this succeeds.
        if (!(params instanceof X509CollectionStoreParameters)) {
            // A null params also ends here and fails with NullPointerException on toString.
            throw new IllegalArgumentException(params.toString());
        }
        this.store = new CollectionStore(((X509CollectionStoreParameters) params).getCollection());
    }
}
