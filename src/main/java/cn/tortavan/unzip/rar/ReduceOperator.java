/*
 * Folds every item of a source Observable into one value with a binary reducer and emits that
 * value after the source completes. call puts a ReduceSubscriber between source and child, gives
 * the child a Producer that forwards its requests, and subscribes to the source without the safe
 * wrapper. The subscriber starts with a sentinel accumulator and requests nothing until the child
 * asks, then requests everything. An empty source ends in NoSuchElementException.
 */
package cn.tortavan.unzip.rar;

import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func2;
import rx.plugins.RxJavaHooks;

import java.util.NoSuchElementException;

public final class ReduceOperator<T> implements rx.Observable.OnSubscribe<T> {
    public final rx.Observable<T> source;
    public final Func2<T, T, T> reducer;

    public ReduceOperator(rx.Observable<T> source, Func2<T, T, T> reducer) {
        this.source = source;
        this.reducer = reducer;
    }

    @Override
    public void call(Subscriber<? super T> child) {
        ReduceSubscriber parent = new ReduceSubscriber(child, this.reducer);
        // Adding parent to the child means an unsubscribe of the child also cancels the upstream
        // subscription.
        child.add(parent);
        child.setProducer(new Producer() {
            @Override
            public void request(long n) {
                parent.requestMore(n);
            }
        });
        this.source.unsafeSubscribe(parent);
    }

    public static final class ReduceSubscriber<T> extends Subscriber<T> {
        /**
         * Sentinel that no source item can equal, null included, marking that nothing has arrived
         * yet.
         */
        public static final Object NO_VALUE = new Object();
        public T accumulator;
        public final Subscriber<? super T> child;
        public boolean done;
        public final Func2<T, T, T> reducer;

        public ReduceSubscriber(Subscriber<? super T> child, Func2<T, T, T> reducer) {
            this.child = child;
            this.reducer = reducer;
            this.accumulator = (T) NO_VALUE;
            // A zero request holds the source back until the child's Producer asks for items.
            request(0L);
        }

        public void requestMore(long n) {
            if (n < 0) {
                throw new IllegalArgumentException("n >= 0 required but it was " + n);
            } else if (n != 0) {
                // Any positive demand unbounds upstream, since only one value ever goes down;
                // request(1) from the child becomes request(Long.MAX_VALUE).
                request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onCompleted() {
            if (!this.done) {
                this.done = true;
                T acc = this.accumulator;
                if (acc != NO_VALUE) {
                    this.child.onNext(acc);
                    this.child.onCompleted();
                    return;
                }
                this.child.onError(new NoSuchElementException());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!this.done) {
                this.done = true;
                this.child.onError(e);
                return;
            }
            // An error after completion or after an earlier error cannot reach the child, so it
            // goes to the global hook.
            RxJavaHooks.onError(e);
        }

        @Override
        public void onNext(T value) {
            if (!this.done) {
                T acc = this.accumulator;
                // The first item becomes the accumulator without calling reducer; items 1, 2, 3
                // with addition give (1+2)+3 = 6.
                if (acc == NO_VALUE) {
                    this.accumulator = value;
                    return;
                }
                try {
                    this.accumulator = this.reducer.call(acc, value);
                } catch (Throwable e) {
                    // Fatal errors are rethrown; any other error stops upstream and goes to the
                    // child, and the done flag then drops later items.
                    Exceptions.throwIfFatal(e);
                    unsubscribe();
                    onError(e);
                }
            }
        }
    }
}
