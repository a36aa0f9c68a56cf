/*
 * Static facade over RxBinding's AdapterView bindings. Each method null-checks its arguments with
 * Preconditions and delegates to the library method of the same name. The results are streams of
 * selection, click and long-click events or positions. The long-click overloads without a handler
 * pass always-true functions, so every long click is reported as handled. selection returns a
 * Consumer that moves the view's selection. The public constructor throws, so the class is used
 * only through its static methods.
 */
package cn.tortavan.unzip.rar;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Functions;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding2.widget.AdapterViewItemLongClickEvent;
import com.jakewharton.rxbinding2.widget.AdapterViewSelectionEvent;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class RxAdapterView {
    @CheckResult @NonNull
    public static <T extends Adapter> InitialValueObservable<AdapterViewSelectionEvent> selectionEvents(
            @NonNull AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        // The returned InitialValueObservable emits the current selection to each new subscriber
        // before any later change.
        return com.jakewharton.rxbinding2.widget.RxAdapterView.selectionEvents(view);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> Observable<AdapterViewItemClickEvent> itemClickEvents(
            @NonNull AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        return com.jakewharton.rxbinding2.widget.RxAdapterView.itemClickEvents(view);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> Observable<Integer> itemClicks(@NonNull AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        // Emits the adapter position of each clicked item.
        return com.jakewharton.rxbinding2.widget.RxAdapterView.itemClicks(view);
    }

    /** Uses the default handled condition. */
    @CheckResult @NonNull
    public static <T extends Adapter> Observable<AdapterViewItemLongClickEvent> itemLongClickEvents(
            @NonNull AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        // Always-true predicate, so the underlying long-click listener consumes every event.
        return itemLongClickEvents(view, Functions.PREDICATE_ALWAYS_TRUE);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> Observable<AdapterViewItemLongClickEvent> itemLongClickEvents(
            @NonNull AdapterView<T> view, @NonNull Predicate<? super AdapterViewItemLongClickEvent> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        // handled is evaluated per event to decide the listener's return value, which says whether
        // the long click was consumed.
        return com.jakewharton.rxbinding2.widget.RxAdapterView.itemLongClickEvents(view, handled);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> Observable<Integer> itemLongClicks(
            @NonNull AdapterView<T> view, @NonNull Callable<Boolean> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        // Same as above, but the handled decision comes from a Callable rather than a per-event
        // predicate.
        return com.jakewharton.rxbinding2.widget.RxAdapterView.itemLongClicks(view, handled);
    }

    /** Uses the default handled callable. */
    @CheckResult @NonNull
    public static <T extends Adapter> Observable<Integer> itemLongClicks(
            @NonNull AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        // Always-true callable, so every long click is consumed.
        return itemLongClicks(view, Functions.CALLABLE_ALWAYS_TRUE);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> InitialValueObservable<Integer> itemSelections(
            @NonNull AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        // Emits the currently selected position on subscribe, then each new selection.
        return com.jakewharton.rxbinding2.widget.RxAdapterView.itemSelections(view);
    }

    /** An action which sets the selection property of {@code view}. */
    @CheckResult @NonNull
    public static <T extends Adapter> Consumer<? super Integer> selection(
            @NonNull final AdapterView<T> view) {
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // The Integer is unboxed before being passed to setSelection.
                view.setSelection(integer);
            }
        };
    }

    public RxAdapterView() {
        // Public only in form; any instantiation fails immediately.
        throw new AssertionError("No instances.");
    }
}
