/*
 * Reduce with a seed for RxJava 1. Each subscription gets a subscriber that starts out holding the
 * seed and folds every item into it with the accumulator. Through DeferredScalarSubscriber it
 * emits the final value once the source completes, so an empty source yields the seed itself.
 */
package cn.tortavan.unzip.rar;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func2;
import rx.internal.operators.DeferredScalarSubscriber;

public final class ReduceSeedOnSubscribe<T, R> implements rx.Observable.OnSubscribe<R> {
    public final R  initialValue;
    public final rx.Observable<T> source;
    public final Func2<R, ? super T, R> accumulator;

    public ReduceSeedOnSubscribe(rx.Observable<T> source, R initialValue, Func2<R, ? super T,R> accumulator) {
        this.source = source;
        this.initialValue = initialValue;
        this.accumulator = accumulator;
    }

    @Override
    public void call(Subscriber<? super R> o) {
        // A new ReduceSeedSubscriber is made per subscription, but all of them share the same
        // initialValue reference.
        ReduceSeedSubscriber<T, R> reduceSeedSubscriber = new ReduceSeedSubscriber<T, R>(o, initialValue, accumulator);
        // subscribeTo links this subscriber to the downstream one, then subscribes it to the
        // source.
        reduceSeedSubscriber.subscribeTo(source);
    }

    /**
     * Keeps the running result in the inherited value field. Because hasValue is true from the
     * start, completion always emits something, even null when the seed or the accumulator gives
     * null.
     */
    public static final class ReduceSeedSubscriber<T, R> extends DeferredScalarSubscriber<T, R> {
        public final Func2<R, ? super T, R> accumulator;

        public ReduceSeedSubscriber(Subscriber<? super R> subscriber, R initialValue, Func2<R, ? super T,R> accumulator) {
            super(subscriber);
            // Starts with initialValue already held. Each item replaces it with accumulator(value,
            // item).
            this.value = initialValue;
            this.hasValue = true;
            this.accumulator = accumulator;
        }

        @Override
        public void onNext(T t) {
            try {
                R v = accumulator.call(value, t);
                // Assigned only after the accumulator returns, so a throw leaves the previous
                // value.
                value = v;
            } catch (Throwable ex) {
                // Fatal errors propagate first. Others unsubscribe before onError so no further
                // items arrive.
                Exceptions.throwIfFatal(ex);
                unsubscribe();
                actual.onError(ex);
            }
        }
    }
}
