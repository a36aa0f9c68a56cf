package cn.tortavan.unzip.rar;

import java.util.Collection;

public class CollectionAdapter extends MatchStoreBase {
    public MatchingStore store;

    @Override
    public Collection getMatches(MatchSelector selector) {
        return store.getMatches(selector);
    }

    @Override
    public void init(MarkerInterface params) {
        // Only CollectionParams is accepted; store stays null until this succeeds.
        if (!(params instanceof CollectionParams)) {
            throw new IllegalArgumentException(params.toString());
        }
        this.store = new MatchingStore(((CollectionParams) params).getCollection());
    }
}
