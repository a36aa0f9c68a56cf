package cn.tortavan.unzip.rar;

import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class RxAdapterView {
    @CheckResult @NonNull
    public static <T extends Adapter> ValueObservable<ItemClickEvent> itemClickEvents(
            @NonNull AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new ItemClickEventObservable(view);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> EventObservable<ItemLongClickEvent> itemLongClickEvents(
            @NonNull AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new ItemLongClickEventObservable(view);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> EventObservable<Integer> selectionEvents(@NonNull AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new SelectionEventObservable(view);
    }

    /** Uses the default handled condition. */
    @CheckResult @NonNull
    public static <T extends Adapter> EventObservable<ItemLongClick> itemLongClicks(
            @NonNull AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return itemLongClicksHandled(view, DefaultHandlers.HANDLED_CONDITION);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> EventObservable<ItemLongClick> itemLongClicksHandled(
            @NonNull AdapterView<T> view, @NonNull Condition<? super ItemLongClick> f) {
        ObserverValidator.checkNotNull(view, "view == null");
        ObserverValidator.checkNotNull(f, "handled == null");
        return new ItemLongClickObservable(view, f);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> EventObservable<Integer> selectionEventsHandled(
            @NonNull AdapterView<T> view, @NonNull Callable<Boolean> handled) {
        ObserverValidator.checkNotNull(view, "view == null");
        ObserverValidator.checkNotNull(handled, "handled == null");
        return new HandledSelectionObservable(view, handled);
    }

    /** Uses the default handled callable. */
    @CheckResult @NonNull
    public static <T extends Adapter> EventObservable<Integer> defaultSelectionEvents(
            @NonNull AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return selectionEventsHandled(view, DefaultHandlers.HANDLED_CALLABLE);
    }

    @CheckResult @NonNull
    public static <T extends Adapter> ValueObservable<Integer> selectedPositionEvents(
            @NonNull AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new SelectedPositionObservable(view);
    }

    /** An action which sets the selection property of {@code view}. */
    @CheckResult @NonNull
    public static <T extends Adapter> ValueConsumer<? super Integer> selectionConsumer(
            @NonNull final AdapterView<T> view) {
        ObserverValidator.checkNotNull(view, "view == null");
        return new ValueConsumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                view.setSelection(integer);
            }
        };
    }

    public RxAdapterView() {
        throw new AssertionError("No instances.");
    }
}
