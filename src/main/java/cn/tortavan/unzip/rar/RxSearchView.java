/*
 * Static facade over RxBinding's SearchView bindings. Each method null-checks the view with
 * Preconditions. queryTextConsumer returns an action that writes text into the view. The two
 * observable methods delegate to the library and emit the current query text to each new
 * subscriber before later changes.
 */
package cn.tortavan.unzip.rar;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.widget.SearchViewQueryTextEvent;
import io.reactivex.functions.Consumer;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class RxSearchView {
    /** Create an action which sets the query text of {@code view}. */
    @CheckResult @NonNull
    public static Consumer<? super CharSequence> queryTextConsumer(
            @NonNull final SearchView view, final boolean submit) {
        // The view and submit flag are captured once; every accepted value reuses them.
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence sequence) {
                // With submit true, setQuery also submits the new query, not just displays it.
                view.setQuery(sequence, submit);
            }
        };
    }

    /**
     * Create an observable of query text events on {@code view}.
     */
    @CheckResult @NonNull
    public static InitialValueObservable<SearchViewQueryTextEvent> queryTextEvents(@NonNull SearchView view) {
        Preconditions.checkNotNull(view, "view == null");
        // Delegates to the library's queryTextChangeEvents; only the name here differs.
        return com.jakewharton.rxbinding2.widget.RxSearchView.queryTextChangeEvents(view);
    }

    /**
     * Create an observable of query text changes on {@code view}.
     */
    @CheckResult @NonNull
    public static InitialValueObservable<CharSequence> queryTextChanges(@NonNull SearchView view) {
        Preconditions.checkNotNull(view, "view == null");
        // Emits bare query text rather than event objects.
        return com.jakewharton.rxbinding2.widget.RxSearchView.queryTextChanges(view);
    }

    public RxSearchView() {
        // Public only in form; any instantiation fails immediately.
        throw new AssertionError("No instances.");
    }
}
