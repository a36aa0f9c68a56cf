package cn.tortavan.unzip.rar;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class RxSearchView {
    /** Create an action which sets the query text of {@code view}. */
    @CheckResult @NonNull
    public static ValueConsumer<? super CharSequence> queryTextConsumer(
            @NonNull final SearchView view, final boolean submit) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new ValueConsumer<CharSequence>() {
            @Override
            public void accept(CharSequence sequence) {
                view.setQuery(sequence, submit);
            }
        };
    }

    /**
     * Create an observable of query text events on {@code view}.
     */
    @CheckResult @NonNull
    public static ValueObservable<QueryTextEvent> queryTextEvents(@NonNull SearchView view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new QueryTextEventObservable(view);
    }

    /**
     * Create an observable of query text changes on {@code view}.
     */
    @CheckResult @NonNull
    public static ValueObservable<CharSequence> queryTextChanges(@NonNull SearchView view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new QueryTextChangeObservable(view);
    }

    public RxSearchView() {
        throw new AssertionError("No instances.");
    }
}
